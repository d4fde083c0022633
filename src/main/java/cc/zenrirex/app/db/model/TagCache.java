package cc.zenrirex.app.db.model;

/** TEMP (foundation): stands in for data's TagCache until it lands. */
public class TagCache {
}
