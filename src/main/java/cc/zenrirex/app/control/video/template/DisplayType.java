/*
 * Two plain constants with no fields or behaviour of their own.
 */
package cc.zenrirex.app.control.video.template;

//显示类型
public enum DisplayType {
	//正方形
	SQUARE,

	BLOCKBUSTER
}
