package cc.zenrirex.app.model.spine;

import java.io.Serializable;
import java.util.List;

/**
 * The body of a buy request for the dress-up items in the shopping cart.
 */
public class ShoppingCartBody implements Serializable {
    private List<Targets> targets;

    public List<Targets> getTargets() {
        return targets;
    }

    public void setTargets(List<Targets> targets) {
        this.targets = targets;
    }

    public static class Targets implements Serializable {
        private int id;
        private int num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
