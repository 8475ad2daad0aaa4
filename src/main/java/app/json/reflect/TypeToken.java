package app.json.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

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
    type = $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
    rawType = (Class<? super T>) $Gson$Types.getRawType(type);
    // The type is final, so the hash is computed once.
    hash = type.hashCode();
  }

  /** Unsafe. Constructs a type literal manually. */
  public TypeToken(Type type) {
    this.type = $Gson$Types.canonicalize(Objects.requireNonNull(type));
    rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    hash = this.type.hashCode();
  }

  /** Gets underlying {@code Type} instance. */
  public final Type getType() {
    return type;
  }

  @Override
  public final boolean equals(Object o) {
    // Equality depends only on the type, so tokens from either constructor compare alike.
    return o instanceof TypeToken<?> && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
  }

  @Override
  public final int hashCode() {
    return hash;
  }

  @Override
  public final String toString() {
    return $Gson$Types.typeToString(type);
  }

    public final int hash;
}
