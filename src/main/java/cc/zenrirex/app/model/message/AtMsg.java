package cc.zenrirex.app.model.message;

import java.io.Serializable;

public class AtMsg implements Serializable {
}
