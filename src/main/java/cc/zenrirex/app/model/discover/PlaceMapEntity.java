package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class PlaceMapEntity implements Serializable {
}
