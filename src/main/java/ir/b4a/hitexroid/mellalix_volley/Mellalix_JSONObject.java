/*
 * Exposes an org.json JSONObject to B4A code. The initializers build the held object from JSON
 * text, from a B4A Map, or from a subset of another object, and the remaining members forward
 * reads and writes by key. Nested objects and arrays come back wrapped in Mellalix_JSONObject or
 * Mellalix_JSONArray, so the two wrapper classes hand results to each other. The Get methods throw
 * JSONException for a missing key or a value that cannot be coerced, while the Opt methods fall
 * back to a default.
 */
package ir.b4a.hitexroid.mellalix_volley;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@BA.ShortName("Mellalix_JSONObject")
public class Mellalix_JSONObject extends AbsObjectWrapper<JSONObject> {
    public Mellalix_JSONObject() {
        setObject(new JSONObject());
    }

    public Mellalix_JSONObject(JSONObject jsonObject) {
        setObject(jsonObject);
    }

    public void Initialize() {
        setObject(new JSONObject());
    }

    public void Initialize2(String json) throws JSONException {
        setObject(new JSONObject(json));
    }

    // Keys and values are stored as their string forms.
    public void Initialize3(Map map) throws JSONException {
        // Because everything passes through String.valueOf, a null value is stored as the text
        // "null" and numbers as their decimal text; GetDouble still coerces "2.5" back to 2.5.
        // Keys with the same string form, such as 1 and "1", collapse to one entry and the later
        // one wins. HashMap also drops the Map's order.
        java.util.Map<String, String> stringMap = new HashMap<String, String>();
        for (int index = 0; index < map.getSize(); index++) {
            stringMap.put(String.valueOf(map.GetKeyAt(index)), String.valueOf(map.GetValueAt(index)));
        }

        setObject(new JSONObject(stringMap));
    }

    public void Initialize4(Mellalix_JSONObject copyFrom, String[] names) throws JSONException {
        // Copies only those listed names that exist in copyFrom: from {a:1, b:2} with names [a,
        // c], the result is {a:1}.
        setObject(new JSONObject(copyFrom.getObject(), names));
    }

    public int getLength(){
        return getObject().length();
    }

    public Object Get(Object name) throws JSONException {
        // The name goes through String.valueOf, so Get(5) looks up the key "5".
        return getObject().get(String.valueOf(name));
    }

    public String GetString(String name) throws JSONException {
        return getObject().getString(name);
    }

    public boolean GetBoolean(String name) throws JSONException {
        return getObject().getBoolean(name);
    }

    public double GetDouble(String name) throws JSONException {
        return getObject().getDouble(name);
    }

    public int GetInt(String name) throws JSONException {
        return getObject().getInt(name);
    }

    public Long GetLong(String name) throws JSONException {
        return getObject().getLong(name);
    }

    public void Put(String name, Object value) throws JSONException {
        // On Android, a null value removes any existing mapping for the name instead of storing
        // it.
        getObject().put(name, value);
    }

    public void PutOpt(String name, Object value) throws JSONException {
        // Stores nothing when either the name or the value is null.
        getObject().putOpt(name, value);
    }

    public Mellalix_JSONObject GetJSONObject(String name) throws JSONException {
        return new Mellalix_JSONObject(getObject().getJSONObject(name));
    }

    public Mellalix_JSONObject OptJSONObject(String name) throws JSONException {
        // When the key holds no object, optJSONObject yields null, and the returned wrapper then
        // holds that null.
        return new Mellalix_JSONObject(getObject().optJSONObject(name));
    }

    public boolean IsNull(String name) {
        return getObject().isNull(name);
    }

    public boolean Has(String name) {
        return getObject().has(name);
    }

    public Object Opt(String name) {
        return getObject().opt(name);
    }

    public boolean OptBoolean(String name) {
        return getObject().optBoolean(name);
    }

    public boolean OptBoolean2(String name, boolean defaultValue) {
        return getObject().optBoolean(name, defaultValue);
    }

    public double OptDouble(String name) {
        return getObject().optDouble(name);
    }

    public double OptDouble2(String name, double defaultValue) {
        return getObject().optDouble(name, defaultValue);
    }

    public int OptInt(String name) {
        return getObject().optInt(name);
    }

    public int OptInt2(String name, int defaultValue) {
        return getObject().optInt(name, defaultValue);
    }

    public String OptString(String name) {
        return getObject().optString(name);
    }

    public String OptString2(String name, String defaultValue) {
        return getObject().optString(name, defaultValue);
    }

    public Object Remove(String name) {
        return getObject().remove(name);
    }

    public String ToString() {
        return getObject().toString();
    }

    public Mellalix_JSONObject Accumulate(String name, Object value) throws JSONException {
        // Repeated names gather into an array: Accumulate(x, 1) then Accumulate(x, 2) leaves x as
        // [1, 2]. The result wraps the same object this wrapper holds, because accumulate returns
        // it.
        return new Mellalix_JSONObject(getObject().accumulate(name, value));
    }

    public Mellalix_JSONArray GetJSONArray(String name) throws JSONException {
        return new Mellalix_JSONArray(getObject().getJSONArray(name));
    }

    public Mellalix_JSONArray OptJSONArray(String name) throws JSONException {
        return new Mellalix_JSONArray(getObject().optJSONArray(name));
    }

    public Mellalix_JSONArray getNames() throws JSONException {
        // For an empty object, names() gives null, so the returned wrapper then holds null,
        // whereas getKeys returns an empty List.
        return new Mellalix_JSONArray(getObject().names());
    }

    public List getKeys() throws JSONException {
        // A fresh, initialized List is built on every call and filled in the object's own key
        // iteration order.
        List keyList = new List();
        keyList.Initialize();
        Iterator<String> keys = getObject().keys();
        while (keys.hasNext()) {
            keyList.Add(keys.next());
        }
        return keyList;
    }
}
