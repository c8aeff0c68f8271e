/*
 * Keeps a sorted map as a tree of red and black TreeNode objects, ordered by a Comparator. Lookups
 * walk down from the root, comparing keys. Insert and remove ask the root for a new tree and
 * return a new map around it with the root recoloured black; this map's fields are not reassigned.
 * TreeBuilder makes a map from a key list in one pass. It sorts the keys, splits their count into
 * power-of-two levels, and chains nodes down a left spine, each with a balanced right subtree.
 */
package sortedmap;

import androidx.activity.P_2;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PersistentTreeMap<K, V> extends SortedMapBase<K, V> {
    private Comparator<K> comparator;
    private TreeNode<K, V> root;

    private PersistentTreeMap(TreeNode<K, V> root, Comparator<K> comparator) {
        this.root = root;
        this.comparator = comparator;
    }

    /**
     * Binary search: a negative comparison goes left and a positive one goes right. Reaching an
     * empty node means the key is absent, so the result is null.
     */
    private TreeNode<K, V> findNode(K key) {
        TreeNode root = this.root;

        while (!root.isEmpty()) {
            int compare = this.comparator.compare(key, (K) root.getKey());
            if (compare < 0) {
                root = root.getLeft();
            } else if (compare == 0) {
                return root;
            } else {
                root = root.getRight();
            }
        }

        return null;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> reverseIterator() {
        Comparator<K> comparator = this.comparator;
        TreeNode<K, V> root = this.root;
        return new TreeIterator(root, comparator, true);
    }

    @Override
    public final boolean contains(K key) {
        return findNode(key) != null;
    }

    @Override
    public final V get(K key) {
        // A missing key and a key mapped to null both give null; contains tells them apart.
        TreeNode<K, V> node = findNode(key);
        return node != null ? node.getValue() : null;
    }

    @Override
    public final Comparator<K> comparator() {
        Comparator<K> comparator = this.comparator;
        return comparator;
    }

    @Override
    public final K firstKey() {
        return this.root.min().getKey();
    }

    @Override
    public final K lastKey() {
        return this.root.max().getKey();
    }

    /**
     * Returns the greatest key below key, which must be present. If the matching node has a left
     * subtree, the answer is that subtree's rightmost key. Otherwise it is the last node where the
     * walk turned right, or null if it never turned right. With root 20 and children 10 and 30,
     * lowerKey(30) gives 20 and lowerKey(10) gives null.
     */
    @Override
    public final K lowerKey(K key) {
        TreeNode<K, V> root = this.root;
        TreeNode predecessor = null;

        while (!root.isEmpty()) {
            int compare = this.comparator.compare(key, (K) root.getKey());
            if (compare == 0) {
                if (root.getLeft().isEmpty()) {
                    return predecessor != null ? (K) predecessor.getKey() : null;
                }

                root = root.getLeft();

                while (!root.getRight().isEmpty()) {
                    root = root.getRight();
                }

                return (K) root.getKey();
            }

            if (compare < 0) {
                root = root.getLeft();
            } else {
                predecessor = root;
                root = root.getRight();
            }
        }

        throw new IllegalArgumentException(P_2.i("Couldn't find predecessor key of non-present key: ", key));
    }

    @Override
    public final void traverse(TreeNode.NodeVisitor<K, V> visitor) {
        this.root.visit(visitor);
    }

    /**
     * Copying the new root with BLACK keeps the map's root black, whatever colour the node-level
     * insert left it.
     */
    @Override
    public final SortedMapBase<K, V> insert(K key, V value) {
        TreeNode<K, V> tmp = this.root.insert(key, value, this.comparator);
        TreeNode newRoot = tmp.copy(TreeNode.Color.BLACK, null, null);
        return new PersistentTreeMap(newRoot, this.comparator);
    }

    @Override
    public final boolean isEmpty() {
        return this.root.isEmpty();
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        Comparator<K> comparator = this.comparator;
        TreeNode<K, V> root = this.root;
        return new TreeIterator<K, V>(root, comparator, false);
    }

    @Override
    public final SortedMapBase<K, V> remove(K key) {
        // An absent key returns this same map, with no tree rebuild and no root copy.
        if (!contains(key)) {
            return this;
        } else {
            TreeNode<K, V> tmp = this.root.remove(key, this.comparator);
            TreeNode newRoot = tmp.copy(TreeNode.Color.BLACK, null, null);
            return new PersistentTreeMap(newRoot, this.comparator);
        }
    }

    @Override
    public final int size() {
        return this.root.size();
    }

    /**
     * Single-use builder behind fromSorted. rootNode is the first node appended and lastNode the
     * latest, so each appendNode hangs its node on the left of the previous one.
     */
    static final class TreeBuilder<A, B, C> {
        private final List<A> keys;
        private final Map<B, C> values;
        private TreeNodeBase<A, C> lastNode;
        private final SortedMapBase.Builder.KeyTranslator<A, B> translator;
        private TreeNodeBase<A, C> rootNode;

        /**
         * Builds an all-black balanced subtree from the length keys starting at start. appendNode
         * only passes lengths of the form 2^k − 1, so the two halves are equal: for start 5 and
         * length 3, indices 5 and 7 hang under 6.
         */
        private TreeNode<A, C> buildSubtree(int start, int length) {
            if (length == 0) {
                return (TreeNode<A, C>) EmptyNode.getInstance();
            } else if (length == 1) {
                A key = this.keys.get(start);

                // Inlined getValue():
                this.translator.getClass();
                C value = this.values.get(key);

                return (TreeNode<A, C>) (new BlackNode(key, value, null, null));
            } else {
                int proposedLength = length / 2;
                int midIdx = start + proposedLength;

                TreeNode<A, C> left = buildSubtree(start, proposedLength);
                TreeNode<A, C> right = buildSubtree(midIdx + 1, proposedLength);

                A midKey = this.keys.get(midIdx);

                // Inlined getValue():
                this.translator.getClass();
                C midValue = this.values.get(midKey);

                return new BlackNode<>(midKey, midValue, left, right);
            }
        }

        /**
         * Sorts the caller's key list in place, then walks the levels from the top. Each level
         * moves currentIdx back by its size for one black node, and a level whose leftSide is
         * false also adds a red node below it. Six keys give levels of sizes 2 and 1, both with
         * leftSide false. That builds black 4 (right child 5), red 2 (right 3), black 1 and red 0,
         * each the left child of the one before. No keys means no levels and an empty root.
         */
        public static PersistentTreeMap fromSorted(List keys, Map values, com.applovin.exoplayer2.a.l_2 translator, Comparator comparator) {
            TreeBuilder builder = new TreeBuilder(keys, values, translator);
            Collections.sort(keys, comparator);
            LevelSequence levelsSequence = new LevelSequence(keys.size());
            LevelIterator levels = new LevelIterator(levelsSequence);
            int currentIdx = keys.size();

            while (levels.hasNext()) {
                LevelInfo levInfo = (LevelInfo) levels.next();
                currentIdx -= levInfo.size;
                if (levInfo.leftSide) {
                    builder.appendNode(TreeNode.Color.BLACK, levInfo.size, currentIdx);
                } else {
                    builder.appendNode(TreeNode.Color.BLACK, levInfo.size, currentIdx);
                    currentIdx -= levInfo.size;
                    builder.appendNode(TreeNode.Color.RED, levInfo.size, currentIdx);
                }
            }
            TreeNode b;
            if ((b = builder.rootNode) == null) {
                b = EmptyNode.getInstance();
            }

            return new PersistentTreeMap(b, comparator);
        }

        /**
         * The node at currentIdx gets null on the left and, on the right, a balanced subtree of
         * the length − 1 keys after it. The next appendNode fills its left side through
         * attachLeft.
         */
        private void appendNode(TreeNode.Color color, int length, int currentIdx) {
            TreeNode<A, C> leftTree = buildSubtree(currentIdx + 1, length - 1);
            A key = this.keys.get(currentIdx);
            C value = getValue(key);
            TreeNodeBase<A, C> newNode;

            if (color == TreeNode.Color.RED) {
                newNode = new RedNode<>(key, value, null, leftTree);
            } else {
                newNode = new BlackNode<>(key, value, null, leftTree);
            }

            if (this.rootNode == null) {
                this.rootNode = newNode;
            } else {
                this.lastNode.attachLeft(newNode);
            }

            this.lastNode = newNode;
        }

        private TreeBuilder(List keys, Map values, com.applovin.exoplayer2.a.l_2 translator) {
            this.keys = keys;
            this.values = values;
            this.translator = translator;
        }

        private C getValue(A key) {
            this.translator.getClass();
            return this.values.get(key);
        }

        static final class LevelSequence implements Iterable<LevelInfo> {
            final int height;
            long bits;

            /**
             * height is floor(log2(length + 1)), and bits keeps the low height bits of length + 1.
             * For 6 keys, 7 gives height 2 and bits 3 (binary 11); for 5 keys, 6 gives height 2
             * and bits 2 (binary 10).
             */
            public LevelSequence(int length) {
                int augmentedLength = length + 1;
                double logOfLength = Math.log(augmentedLength);
                double logToBase2 = Math.log(2.0);
                this.height = (int) Math.floor(logOfLength / logToBase2);
                double expOf2 = Math.pow(2.0, this.height) - 1;
                this.bits = augmentedLength & (int) expOf2;
            }

            @Override
            public final Iterator<LevelInfo> iterator() {
                return new LevelIterator(this);
            }
        }

        static final class LevelInfo {
            public boolean leftSide;
            public int size;
        }
    }
}
