/*
 * Gson TypeAdapterFactory that applies one TypeAdapter to a given type and all of its subtypes.
 * create offers the shared adapter only for matching types, and on read it checks that the result
 * is an instance of the exact type requested.
 */
package app.json;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class TypeHierarchyAdapterFactory implements TypeAdapterFactory {
    /**
     * A raw TypeAdapter shared by every type this factory matches.
     */
    public final TypeAdapter adapter;
    public final Class hierarchyType;

    public TypeHierarchyAdapterFactory(Class hierarchyType, TypeAdapter adapter) {
        this.hierarchyType = hierarchyType;
        this.adapter = adapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        // Returning null tells Gson this factory does not handle the type, so Gson goes on to the
        // next factory.
        if (!this.hierarchyType.isAssignableFrom(rawType)) {
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<Object>() {
            @Override
            public Object read(JsonReader in) throws IOException {
                Object result = TypeHierarchyAdapterFactory.this.adapter.read(in);
                // The shared adapter may return any subtype; with a hierarchy of Number, for
                // example, a request for Integer that reads a Double throws, while null is always
                // passed through.
                if (result == null || rawType.isInstance(result)) {
                    return result;
                }
                throw new JsonSyntaxException("Expected a " + rawType.getName() + " but was " + result.getClass().getName());
            }

            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                // Writing is delegated unchanged, with no type check.
                TypeHierarchyAdapterFactory.this.adapter.write(out, value);
            }
        };
    }

    @Override
    public String toString() {
        return "Factory[typeHierarchy=" + this.hierarchyType.getName() + ",adapter=" + this.adapter + "]";
    }
}
