/*
 * Exposes an org.json JSONArray to B4A code by forwarding each call to the held array. Nested
 * arrays and objects come back wrapped in Mellalix_JSONArray or Mellalix_JSONObject, so results
 * can be used directly from B4A. The Get methods throw JSONException when the index is out of
 * range or the value cannot be coerced, while the Opt methods return a default instead. The
 * no-argument constructor already holds an empty array, so Initialize only replaces it with a new
 * empty one.
 */
package ir.b4a.hitexroid.mellalix_volley;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import org.json.JSONArray;
import org.json.JSONException;

@BA.ShortName("Mellalix_JSONArray")
public class Mellalix_JSONArray extends AbsObjectWrapper<JSONArray> {
    public Mellalix_JSONArray() {
        setObject(new JSONArray());
    }

    public Mellalix_JSONArray(JSONArray jsonArray) {
        setObject(jsonArray);
    }

    public void Initialize() {
        setObject(new JSONArray());
    }

    public void Initialize2(String json) throws JSONException {
        setObject(new JSONArray(json));
    }

    public void Initialize3(Object jsonArrayObject) throws JSONException {
        // Android's JSONArray(Object) constructor accepts a Java array and throws JSONException
        // for any other type.
        setObject(new JSONArray(jsonArrayObject));
    }

    public void Initialize4(List list) throws JSONException {
        // Unwraps the B4A List to its underlying java.util.List, so the collection constructor
        // copies its items in order.
        setObject(new JSONArray(list.getObject()));
    }

    public Object Get(int index) throws JSONException {
        return getObject().get(index);
    }

    public String GetString(int index) throws JSONException {
        return getObject().getString(index);
    }

    public boolean GetBoolean(int index) throws JSONException {
        return getObject().getBoolean(index);
    }

    public double GetDouble(int index) throws JSONException {
        return getObject().getDouble(index);
    }

    public int GetInt(int index) throws JSONException {
        return getObject().getInt(index);
    }

    public Long GetLong(int index) throws JSONException {
        return getObject().getLong(index);
    }

    public void Put(Object value) {
        getObject().put(value);
    }

    public void PutAt(int index, Object value) throws JSONException {
        // Writing past the end pads the gap with nulls: on a length-2 array, PutAt(4, x) leaves
        // length 5, with indexes 2 and 3 set to null.
        getObject().put(index, value);
    }

    public boolean IsNull(int index) {
        return getObject().isNull(index);
    }

    public Object Opt(int index) {
        return getObject().opt(index);
    }

    public boolean OptBoolean(int index) {
        return getObject().optBoolean(index);
    }

    public boolean OptBoolean2(int index, boolean defaultValue) {
        return getObject().optBoolean(index, defaultValue);
    }

    public double OptDouble(int index) {
        return getObject().optDouble(index);
    }

    public double OptDouble2(int index, double defaultValue) {
        return getObject().optDouble(index, defaultValue);
    }

    public int OptInt(int index) {
        return getObject().optInt(index);
    }

    public int OptInt2(int index, int defaultValue) {
        return getObject().optInt(index, defaultValue);
    }

    public String OptString(int index) {
        return getObject().optString(index);
    }

    public String OptString2(int index, String defaultValue) {
        return getObject().optString(index, defaultValue);
    }

    public int getLength(){
        return getObject().length();
    }

    public int getHashCode() {
        return getObject().hashCode();
    }

    public Object Remove(int index){
        // Returns the removed value, or null when the index is out of range; the later items each
        // shift down by one.
        return getObject().remove(index);
    }

    public String ToString() {
        return getObject().toString();
    }

    public String Join(String separator) throws JSONException {
        // String items are quoted in the output, so ["a", 1] joined with "," gives "a",1 with the
        // quotes kept.
        return getObject().join(separator);
    }

    public boolean Equals(Object o) throws JSONException {
        return getObject().equals(o);
    }

    public Mellalix_JSONArray GetJSONArray(int index) throws JSONException {
        return new Mellalix_JSONArray(getObject().getJSONArray(index));
    }

    public Mellalix_JSONObject GetJSONObject(int index) throws JSONException {
        return new Mellalix_JSONObject(getObject().getJSONObject(index));
    }

    public Mellalix_JSONArray OptJSONArray(int index) throws JSONException {
        // When the index holds no array, optJSONArray yields null, and the returned wrapper then
        // holds that null.
        return new Mellalix_JSONArray(getObject().optJSONArray(index));
    }

    public Mellalix_JSONObject OptJSONObject(int index) throws JSONException {
        // When the index holds no object, optJSONObject yields null, and the returned wrapper then
        // holds that null.
        return new Mellalix_JSONObject(getObject().optJSONObject(index));
    }

    public Mellalix_JSONObject ToJSONObject(Mellalix_JSONArray names) throws JSONException {
        // Pairs names with this array's values by index, up to the shorter length: names [a, b]
        // with values [1, 2, 3] give {a:1, b:2}. If either array is empty, Android returns null,
        // which the wrapper then holds.
        return new Mellalix_JSONObject(getObject().toJSONObject(names.getObject()));
    }
}
