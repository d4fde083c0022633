package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class BannerCategories implements Serializable {
}
