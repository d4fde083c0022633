/*
 * Defines distinct int ids, so each can serve as its own case label in one switch statement.
 */
package cc.zenrirex.app.manager.qrcode;

public class Constants {

	public static final int ID_START = 0x0100;
	public static final int ID_RESTART_PREVIEW = 0x010A;
	public static final int ID_DECODE = 0x0114;
	public static final int ID_DECODE_FAILED = 0x011E;
	public static final int ID_DECODE_SUCCESS = 0x0128; 
	public static final int ID_QUIT = 0x0132;
}
