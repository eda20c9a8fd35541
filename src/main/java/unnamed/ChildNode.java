package unnamed;

/**
 * A child of a TreeNode.
 */
public interface ChildNode {
}
