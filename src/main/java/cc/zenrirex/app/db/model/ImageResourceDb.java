package cc.zenrirex.app.db.model;

/** TEMP (foundation): stands in for data's ImageResourceDb until it lands. */
public class ImageResourceDb {
}
