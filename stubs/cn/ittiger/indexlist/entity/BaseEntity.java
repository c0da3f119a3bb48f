/* Stand-in for the IndexList library (cn.ittiger.indexlist, not served): the interface of the
 * items of an indexed list. */
package cn.ittiger.indexlist.entity;

/**
 * An item of an IndexStickyView: it is filed under the first letter of its index field (the
 * first letter of the pinyin for a Chinese character; "#" for anything that is not a letter).
 */
public interface BaseEntity {

    /** The text the item is sorted and indexed by. */
    String getIndexField();
}
