/*
 * Declares optional fragment callbacks, each with an empty default, so implementers override only
 * the events they need.
 */
package tokyo.eventos.evchat.base;

import tokyo.eventos.evchat.models.ThreadEntity;

public interface CallbackFragment {

    default void callbackDoSomething(){};

    default void callBackReturnString(String strData ){}

    default void callBackReloadData(){}

    default void callBackPopStackFragment(){}

    default void callBackAddFriendSuccess(ThreadEntity threadEntity){}

    default void callBackRemoveFriend(){}
}
