package cc.zenrirex.app.db.model;

/** TEMP (foundation): stands in for data's UpLoadRequestCache until it lands. */
public class UpLoadRequestCache {
}
