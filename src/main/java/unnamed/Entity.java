/*
 * Abstract base type with only a protected no-argument constructor, extended by Sprite.
 */
package unnamed;

public abstract class Entity {
    protected Entity() {}
}
