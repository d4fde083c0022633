package cc.zenrirex.app.model.game;

import java.io.Serializable;

public class GameShareInfo implements Serializable {
}
