/*
 * Marker interface extending BaseSpec with the same type parameter and no members of its own.
 */
package spec.base;

public abstract interface TypedSpec<TAware>
  extends BaseSpec<TAware>
{}
