/*
 * Defines jsoup selector evaluators that combine child evaluators. AndEvaluator matches a node
 * only if every child matches, and OrEvaluator matches if any child does. Both loop up to the
 * cached size rather than the list length, so each change to evaluators must be followed by
 * updateSize, as the constructors and addEvaluator do.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.internal.StringUtil;
import org.jsoup.select.Evaluator;

public abstract class CombiningEvaluator extends Evaluator {
    /**
     * This cached count stays 0 until updateSize runs. With size 0, AndEvaluator matches every
     * node and OrEvaluator matches none.
     */
    public int size = 0;
    public final ArrayList<Evaluator> evaluators = new ArrayList<>();

    public void updateSize() {
        this.size = this.evaluators.size();
    }


    public static final class AndEvaluator extends CombiningEvaluator {
        public AndEvaluator(Collection<Evaluator> collection) {
            this.evaluators.addAll(collection);
            updateSize();
        }

        public AndEvaluator(Evaluator... parts) {
            this(Arrays.asList(parts));
        }

        @Override
        public boolean matches(Element root, Element node) {
            // The loop stops at the first child that fails, so later evaluators are not run for
            // that node.
            for (int i = 0; i < this.size; i++) {
                if (!this.evaluators.get(i).matches(root, node)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            return StringUtil.join(this.evaluators, " ");
        }
    }


    public static final class OrEvaluator extends CombiningEvaluator {
        /**
         * Several parts are ANDed together into the first clause; one part is the clause itself.
         */
        public OrEvaluator(Evaluator... parts) {
            List list = Arrays.asList(parts);
            if (list.size() > 1) {
                // Parts (a, b) become the single first clause "a b"; further alternatives arrive
                // through addEvaluator.
                this.evaluators.add(new AndEvaluator(list));
            } else {
                this.evaluators.addAll(list);
            }
            updateSize();
        }

        /**
         * Starts with no clauses, so it matches nothing until addEvaluator adds one.
         */
        public OrEvaluator() {
        }

        @Override
        public boolean matches(Element root, Element node) {
            for (int i = 0; i < this.size; i++) {
                if (this.evaluators.get(i).matches(root, node)) {
                    return true;
                }
            }
            return false;
        }

        public void addEvaluator(Evaluator evaluator) {
            this.evaluators.add(evaluator);
            updateSize();
        }

        @Override
        public String toString() {
            // Clauses are joined with commas, where AndEvaluator joins its children with spaces.
            return StringUtil.join(this.evaluators, ", ");
        }
    }
}
