package model;

/**
 * An entry of the app's models; EmptyEntry is the one that holds nothing.
 */
public interface Entry {
}
