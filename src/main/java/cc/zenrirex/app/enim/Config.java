/*
 * Holds shared constants, implicitly public static final: a 20*1000 = 20000 ms timeout and page
 * sizes of 15 and 20.
 */
package cc.zenrirex.app.enim;

public interface Config {

    Long TIMEOUT_MS = 20*1000L;
    Integer PAGE_SIZE = 15;
    Integer MAX_PAGE_SIZE = 20;

}
