/*
 * Collects values into one list, either one at a time or by spreading an array, collection,
 * iterable or iterator into separate elements, then copies them out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class SpreadableList {

	public final ArrayList<Object> items;

	public SpreadableList(int size) {
		this.items = new ArrayList<Object>(size);
	}

	public int size() {
		return this.items.size();
	}

	/**
	 * Null adds nothing; Collection is checked before Iterable so addAll is used, an iterator is
	 * drained, and primitive arrays are not Object[], so they throw.
	 */
	@SuppressWarnings("unchecked")
	public void spread(Object obj) {
		if (obj == null) {
			return;
		}
		if (obj instanceof Object[]) {
			Object[] array = (Object[]) obj;
			if (array.length > 0) {
				items.ensureCapacity(items.size() + array.length);
				Collections.addAll(items, array);
			}
		} else if (obj instanceof Collection) {
			items.addAll((Collection<Object>) obj);
		} else if (obj instanceof Iterable) {
			Iterable<Object> iterable = (Iterable<Object>) obj;
			for (Object item : iterable) {
				items.add(item);
			}
		} else if (obj instanceof Iterator) {
			Iterator<Object> iterator = (Iterator<Object>) obj;
			while (iterator.hasNext()) {
				items.add(iterator.next());
			}
		} else {
			throw new UnsupportedOperationException("Don't know how to spread " + obj.getClass());
		}
	}

	public void add(Object value) {
		this.items.add(value);
	}

	/**
	 * Fills the given array if it is large enough, otherwise returns a new array of its runtime
	 * type.
	 */
	public Object[] toArray(Object[] array) {
		return items.toArray(array);
	}
}
