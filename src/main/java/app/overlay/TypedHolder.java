/*
 * Generic marker interface with no members, typed only by its parameter T.
 */
package app.overlay;

public interface TypedHolder<T> {}
