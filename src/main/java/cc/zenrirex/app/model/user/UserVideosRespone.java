package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class UserVideosRespone implements Serializable {
}
