/*
 * Reports a soft keyboard being shown (true) or hidden (false).
 */
package tokyo.eventos.evchat.base;

public interface KeyBoardCallBack {

    void keyBoardCallBack(boolean isShow);
}
