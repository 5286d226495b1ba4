/*
 * Enumerates the three tabs: talk, friend and search.
 */
package tokyo.eventos.evchat.models;

public enum TabValue {
    TAB_TALK, TAB_FRIEND, TAB_SEARCH;
}
