/*
 * A mutable tree node that holds a key, label, integer type, boolean flag, a value and a separate
 * data object, plus a parent link for walking upward. Public class constants give ready references
 * for common value classes.
 */
package unnamed;

import java.util.Vector;

public class ValueNode {
    /**
     * Distinct single bits, so they can be combined with bitwise OR.
     */
    public static final int			FLAG_ONE	= 1;
    public static final int			FLAG_TWO	= 1 << 1;
    public static final int			FLAG_FOUR	= 1 << 2;

    /**
     * Each constant is taken from a fresh instance, so it equals Object.class, String.class and
     * the like.
     */
    public static final Class		OBJECT_CLASS = (new Object()).getClass();
    public static final Class		STRING_CLASS = (new String()).getClass();
    public static final Class		INTEGER_CLASS = (new Integer(0)).getClass();
    public static final Class		LONG_CLASS = (new Long(0)).getClass();
    public static final Class		BOOLEAN_CLASS = (new Boolean(true)).getClass();
    public static final Class		VECTOR_CLASS = (new Vector()).getClass();
    public static final ValueNode	EMPTY = new ValueNode();

    /**
     * Defaults to the OBJECT_CLASS constant rather than null, and reset puts that back.
     */
    public Object					value = OBJECT_CLASS;
    public Object					data;
    public int						type;
    public ValueNode				parent;						// 父节点
    public boolean					flagged;
    public String					key;						// key
    public String					label;

    /**
     * Clears value, type, key and label, but leaves data, parent and flagged as they were.
     */
    public void reset(){
        value = OBJECT_CLASS;
        type = 0;
        label = key = null;
    }
    public ValueNode getParent(){
        return parent;
    }
    public int getType(){
        return type;
    }
    public String getKey(){
        return key;
    }
    public String getLabel(){
        return label;
    }
    public Object getValue(){
        return value;
    }
    public Object getData(){
        return data;
    }
    public boolean isFlagged(){
        return flagged;
    }

    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append(key).append(" : ");
        if (data != null){
            sb.append(data);
        } else {
            sb.append("(not set)");
        }
        return sb.toString();
    }

    public void setLabel(String lab){
        label = lab;
    }
    public void setData(Object dataO){
        data = dataO;
    }
    public void setParent(ValueNode parentNode){
        parent = parentNode;
    }
    public void setType(int tp){
        type = tp;
    }
    public void setFlagged(boolean bl){
        flagged = bl;
    }
    public void setKey(String k){
        key = k;
    }
    public void setValue(Object val){
        value = val;
    }

}
