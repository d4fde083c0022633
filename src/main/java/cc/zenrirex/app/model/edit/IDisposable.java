package cc.zenrirex.app.model.edit;

/**
 * Implementers release resources through dispose() rather than relying on garbage collection.
 */
public interface IDisposable {
	/** Releases allocated resources. */
	public  void dispose();
}
