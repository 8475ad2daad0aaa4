package app.json.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/** Represents a generic type `T`. */
@SuppressWarnings("unchecked")
public class TypeToken<T> {
  /** The raw (non-generic) type for this token. */
  public final Class<? super T> rawType;

  /** The canonical type represented by this token. */
  public final Type type;

  /**
   * Constructs a new type literal. Derives represented class from type parameter.
   *
   * <p>Clients create an empty anonymous subclass. Doing so embeds the type parameter in the
   * anonymous class's type hierarchy so we can reconstitute it at runtime despite erasure.
   */
  public TypeToken() {
    Type superclass = getClass().getGenericSuperclass();
    // A subclass with no type argument has a plain Class superclass, so there is nothing to read T
    // from.
    if (superclass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }
    ParameterizedType parameterizedType = (ParameterizedType) superclass;
    // For a direct anonymous subclass, the first actual type argument is T.
    type = x7.a_2.a(parameterizedType.getActualTypeArguments()[0]);
    rawType = (Class<? super T>) x7.a_2.e(type);
    // The type is final, so the hash is computed once.
    hash = type.hashCode();
  }

  /** Unsafe. Constructs a type literal manually. */
  public TypeToken(Type type) {
    this.type = x7.a_2.a(Objects.requireNonNull(type));
    rawType = (Class<? super T>) x7.a_2.e(this.type);
    hash = this.type.hashCode();
  }

  @Override
  public final boolean equals(Object o) {
    // Equality depends only on the type, so tokens from either constructor compare alike.
    return o instanceof TypeToken<?> && x7.a_2.c(type, ((TypeToken<?>) o).type);
  }

  @Override
  public final int hashCode() {
    return hash;
  }

  @Override
  public final String toString() {
    return x7.a_2.i(type);
  }

    public final int hash;
}
