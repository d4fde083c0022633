package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

public class CityCover implements Serializable {
}
