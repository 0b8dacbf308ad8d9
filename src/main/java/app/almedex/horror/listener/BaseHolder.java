/*
 * Empty abstract base type that declares no fields or methods.
 */
package app.almedex.horror.listener;

public abstract class BaseHolder {
}
