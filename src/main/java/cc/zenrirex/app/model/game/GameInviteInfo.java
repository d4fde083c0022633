package cc.zenrirex.app.model.game;

import java.io.Serializable;

public class GameInviteInfo implements Serializable {
}
