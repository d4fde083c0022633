package cc.zenrirex.app.db.model;

/** TEMP (foundation): stands in for data's RequestBeanCache until it lands. */
public class RequestBeanCache {
}
