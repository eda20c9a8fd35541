package unnamed;

/**
 * The data of a group's header row; the group's size is that of its children.
 */
public class GroupTypeProvider extends BaseItem {
}
