/*
 * Two separate services share this class: encoding extras and running binders. Encoding goes
 * through put(Bundle, ...), which clears any old type entry before writing, and decoding goes
 * through get(Bundle, ...), where the presence of that type entry decides between Gson and a plain
 * Bundle read; every other put, get, read, take and fromBundle variant forwards to these. Binding
 * only works after register has been called with class names: binderFor creates the named binder
 * once per class and caches it, null included, and bindersOf gathers binders up the superclass
 * chain for inject and bind.
 */
package lib.args.extras.codec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import inject.args.binder.api.ArgumentBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts values into Intents and Bundles and reads them back, and runs the ArgumentBinder of a target.
 * Strings, numbers, booleans and Parcelables are stored as they are; any other object is stored as
 * its JSON under key, with its type name under key + "::type" ("java.util.ArrayList<a.B>" for a
 * list), and decoded back from them.
 */
@SuppressWarnings("unchecked")
public final class IntentExtras {

    /**
     * Appended to a key to name the entry that holds the Gson type name; that entry's presence is
     * the only signal get uses to decode JSON.
     */
    private static final String TYPE_SUFFIX = "::type";
    /**
     * One shared instance with default settings, so encoding and decoding use the same settings.
     */
    private static final Gson GSON = new Gson();

    /** Target class name to the name of the ArgumentBinder that binds it. */
    private static final Map<String, String> BINDER_NAMES = new HashMap<>();
    /**
     * Holds null for classes with no registered binder so the name lookup is not repeated; it is
     * only touched inside the synchronized binderFor.
     */
    private static final Map<Class<?>, ArgumentBinder> BINDERS = new HashMap<>();

    private IntentExtras() {
    }

    /**
     * A later call for the same target name replaces the earlier one, but it has no effect on a
     * class that binderFor has already cached.
     */
    public static synchronized void register(String targetClass, String binderClass) {
        BINDER_NAMES.put(targetClass, binderClass);
    }

    /** A copy of the registry: target class name to binder class name. */
    public static synchronized Map<String, String> registered() {
        return new HashMap<>(BINDER_NAMES);
    }

    /**
     * The old type entry is removed from the intent itself because the fresh Bundle only clears
     * its own, and putExtras merges without removing keys; without this, storing a list and then a
     * String under k would leave k::type, and get would parse the String as JSON.
     */
    public static void put(Intent intent, String key, Object value) {
        Bundle bundle = new Bundle();
        put(bundle, key, value);
        intent.removeExtra(key + TYPE_SUFFIX);
        intent.putExtras(bundle);
    }

    public static void put(Bundle bundle, String key, Object value) {
        // Cleared first so that overwriting an object with a plain value leaves no type entry that
        // would make get treat the plain value as JSON.
        bundle.remove(key + TYPE_SUFFIX);
        // Character takes the plain path although it is not a Number, and null is stored as a null
        // String under key.
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean || value instanceof Character) {
            putPlain(bundle, key, value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else {
            // Example: an ArrayList whose first non-null item is a Foo is written as a JSON array
            // under key and as java.util.ArrayList<Foo's full class name> under key::type.
            bundle.putString(key, GSON.toJson(value));
            bundle.putString(key + TYPE_SUFFIX, typeName(value));
        }
    }

    public static void putExtra(Intent intent, String key, Object value) {
        put(intent, key, value);
    }

    public static void putExtra(Bundle bundle, String key, Object value) {
        put(bundle, key, value);
    }

    public static void putObject(Intent intent, String key, Object value) {
        put(intent, key, value);
    }

    public static void putObject(Bundle bundle, String key, Object value) {
        put(bundle, key, value);
    }

    public static <T> T get(Intent intent, String key) {
        // A null intent gives null; an intent without extras gives a null Bundle, so the result is
        // null as well.
        return intent == null ? null : get(intent.getExtras(), key);
    }

    public static <T> T get(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        String type = bundle.getString(key + TYPE_SUFFIX);
        // A type entry marks a JSON value; decode is given no fallback, so a type entry whose
        // value is missing yields null.
        if (type != null) {
            return decode(bundle.getString(key), type, null, null);
        }
        // Plain values come back as stored; because the cast is unchecked, a wrong T only fails
        // where the caller uses the result.
        return (T) bundle.get(key);
    }

    public static <T> T getExtra(Intent intent, String key) {
        return get(intent, key);
    }

    public static <T> T getExtra(Bundle bundle, String key) {
        return get(bundle, key);
    }

    public static <T> T read(Intent intent, String key) {
        return get(intent, key);
    }

    public static <T> T read(Bundle bundle, String key) {
        return get(bundle, key);
    }

    public static <T> T take(Intent intent, String key) {
        return get(intent, key);
    }

    public static <T> T take(Bundle bundle, String key) {
        return get(bundle, key);
    }

    public static <T> T fromBundle(Intent intent, String key) {
        return get(intent, key);
    }

    public static <T> T fromBundle(Bundle bundle, String key) {
        return get(bundle, key);
    }

    /**
     * Decodes what put stored: value is the JSON and type the name stored beside it. Gives fallback
     * when there is no value or no type.
     */
    public static <T> T decode(String value, String type, Object fallback, Object unused) {
        if (value == null || type == null) {
            return (T) fallback;
        }
        // An unknown class name surfaces as IllegalArgumentException from parseType, and malformed
        // JSON as Gson's JsonSyntaxException.
        return GSON.fromJson(value, parseType(type));
    }

    public static <T> T deserialize(String value, String type, Object fallback, Object unused) {
        return decode(value, type, fallback, unused);
    }

    public static <T> T get(String value, String type, Object fallback, Object unused) {
        return decode(value, type, fallback, unused);
    }

    /**
     * Binds the target's arguments; a View target gets its views bound from itself too.
     */
    public static void inject(Object target) {
        // Binders run superclass-first, in bindersOf's order; a View target also serves as its own
        // view root.
        for (ArgumentBinder binder : bindersOf(target)) {
            binder.bindArguments(target);
            if (target instanceof View) {
                binder.bindViews(target, target);
            }
        }
    }

    /**
     * Binds the target's views from its own root: a View itself, an Activity's window.
     */
    public static void bind(Object target) {
        // An Activity's views are looked up from its window's decor view; any other target,
        // Fragment included, is passed as its own root, and only a View target also gets its
        // arguments bound here.
        Object root = target instanceof Activity ? ((Activity) target).getWindow().getDecorView() : target;
        for (ArgumentBinder binder : bindersOf(target)) {
            if (target instanceof View) {
                binder.bindArguments(target);
            }
            binder.bindViews(target, root);
        }
    }

    /**
     * Forwards to bind(target, root), so only views are bound; arguments are not.
     */
    public static void inject(Object target, View root) {
        bind(target, root);
    }

    public static void bind(Object target, View root) {
        for (ArgumentBinder binder : bindersOf(target)) {
            binder.bindViews(target, root);
        }
    }

    public static void bindViews(Object target, View root) {
        bind(target, root);
    }

    /** The binders of the target's class and its superclasses, the topmost first. */
    private static List<ArgumentBinder> bindersOf(Object target) {
        List<ArgumentBinder> result = new ArrayList<>();
        // Walks from the runtime class up to, but not including, Object; inserting at index 0
        // reverses the walk, so with C extends B extends A and binders for A and C the result is
        // [A's binder, C's binder].
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            ArgumentBinder binder = binderFor(c);
            if (binder != null) {
                result.add(0, binder);
            }
        }
        return result;
    }

    private static synchronized ArgumentBinder binderFor(Class<?> target) {
        // containsKey rather than a null check, because null is cached for classes without a
        // binder.
        if (BINDERS.containsKey(target)) {
            return BINDERS.get(target);
        }
        ArgumentBinder binder = null;
        // Lookup uses Class.getName, so a nested class must be registered under its Outer$Inner
        // form.
        String name = BINDER_NAMES.get(target.getName());
        if (name != null) {
            try {
                // Needs a public no-argument constructor; a reflective failure throws before
                // anything is cached, so the next call tries again.
                binder = (ArgumentBinder) Class.forName(name).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + name, e);
            }
        }
        BINDERS.put(target, binder);
        return binder;
    }

    private static void putPlain(Bundle b, String key, Object value) {
        if (value == null) {
            b.putString(key, null);
        } else if (value instanceof String) {
            b.putString(key, (String) value);
        } else if (value instanceof Integer) {
            b.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            b.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            b.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            b.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            b.putFloat(key, (Float) value);
        } else if (value instanceof Short) {
            b.putShort(key, (Short) value);
        } else if (value instanceof Byte) {
            b.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            b.putChar(key, (Character) value);
        } else {
            // Reached by Number subclasses not listed above, such as BigDecimal or AtomicInteger,
            // which are stored as their toString text and come back as a String.
            b.putString(key, value.toString());
        }
    }

    private static String typeName(Object value) {
        // Only the first non-null element names the item type: an empty or all-null collection
        // records just the collection class, and a mixed collection is decoded wholly as the first
        // element's class.
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                if (item != null) {
                    return value.getClass().getName() + "<" + item.getClass().getName() + ">";
                }
            }
        }
        return value.getClass().getName();
    }

    private static Type parseType(String name) {
        try {
            int open = name.indexOf('<');
            // With no '<' the name is a plain class; otherwise the text between the first '<' and
            // the last character must be a single class name, so only one non-nested type argument
            // is supported.
            if (open < 0) {
                return Class.forName(name);
            }
            Class<?> raw = Class.forName(name.substring(0, open));
            Class<?> item = Class.forName(name.substring(open + 1, name.length() - 1));
            // The parameterized Type lets Gson build items of the recorded class instead of its
            // default map objects.
            return TypeToken.getParameterized(raw, item).getType();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unknown type " + name, e);
        }
    }
}
