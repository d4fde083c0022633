package cc.zenrirex.app.model.discover;

/** TEMP (foundation): stands in for data's DiscoverTopic until it lands. */
public class DiscoverTopic implements java.io.Serializable {
}
