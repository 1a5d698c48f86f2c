/*
 * Groups child dl2 items in E and forwards each call to them, either all together (F true) or one
 * after another (F false). z computes the group length x and, in sequence mode, each child's start
 * offset z. E then uses those offsets to turn the group's time into each child's time. D starts
 * the children, chaining them when sequential. Settings applied to the group are remembered as
 * bits in I, so children added later through N receive them too.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class jl2 extends dl2 {
    /**
     * Set to the number of children each time D starts them.
     */
    public int G;
    // Child transitions.
    public ArrayList<dl2> E = new ArrayList<>();
    // true: children run together, false: children run one after another.
    public boolean F = true;
    public boolean H = false;
    // Bits of settings that are also applied to children added later.
    public int I = 0;

    @Override
    public final void F(long c) {
        this.c = c;
        if (c >= 0L) {
            ArrayList<dl2> list = this.E;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    this.E.get(i).F(c);
                }
            }
        }
    }

    @Override
    public final dl2 A(al2 listener) {
        super.A(listener);
        return this;
    }

    @Override
    public final void B(View view) {
        for (int i = 0; i < this.E.size(); i++) {
            this.E.get(i).B(view);
        }
        this.f.remove(view);
    }

    @Override
    public final void C(View view) {
        super.C(view);
        int size = this.E.size();
        for (int i = 0; i < size; i++) {
            this.E.get(i).C(view);
        }
    }

    @Override
    public final void D() {
        if (this.E.isEmpty()) {
            L();
            m();
            return;
        }
        il2 listener = new il2();
        listener.b = this;
        ArrayList<dl2> list = this.E;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i).a(listener);
        }
        this.G = this.E.size();
        if (this.F) {
            ArrayList<dl2> children = this.E;
            int count = children.size();
            for (int i = 0; i < count; i++) {
                children.get(i).D();
            }
            return;
        }
        // Sequential: chain each child to the one before it.
        for (int i = 1; i < this.E.size(); i++) {
            this.E.get(i - 1).a(new il2(this.E.get(i), 2));
        }
        // Only the first child's D is called here; the others are not started directly.
        dl2 first = this.E.get(0);
        if (first != null) {
            first.D();
        }
    }

    @Override
    public final void E(long time, long previousTime) {
        long duration = this.x;
        // A group without a parent always proceeds; a nested one proceeds only if the span between
        // the two times touches 0 to x.
        if (this.i == null || (time >= 0L || previousTime >= 0L) && (time <= duration || previousTime <= duration)) {
            boolean reverse = false;
            if (time < previousTime) {
                reverse = true;
            }
            // Entering the range from before 0 or from past x resets r and reports cl2.x2 through
            // x, with reverse set when time is moving backward.
            if (time >= 0L && previousTime < 0L || time <= duration && previousTime > duration) {
                this.r = false;
                x(this, cl2.x2, reverse);
            }
            if (this.F) {
                for (int i = 0; i < this.E.size(); i++) {
                    this.E.get(i).E(time, previousTime);
                }
            } else {
                // Finds the last child whose offset is at or before previousTime. Example: offsets
                // 0 and 100, previousTime 90, gives current 0.
                int index = 1;
                while (true) {
                    if (index >= this.E.size()) {
                        index = this.E.size();
                        break;
                    } else if (this.E.get(index).z > previousTime) {
                        break;
                    } else {
                        index++;
                    }
                }
                int current = index - 1;
                // Forward example: children length 100 and 50 at offsets 0 and 100, moving 90 to
                // 120, gives child0.E(120, 90), then child1.E(20, -10), stopping at the first
                // child not yet reached.
                if (time >= previousTime) {
                    while (current < this.E.size()) {
                        dl2 child = this.E.get(current);
                        long offset = child.z;
                        long childTime = time - offset;
                        if (childTime < 0L) {
                            break;
                        }
                        child.E(childTime, previousTime - offset);
                        current++;
                    }
                } else {
                    // Backward walk from the current child toward the first, stopping at the first
                    // child whose shifted time is still non-negative.
                    while (current >= 0) {
                        dl2 child = this.E.get(current);
                        long offset = child.z;
                        long childTime = time - offset;
                        child.E(childTime, previousTime - offset);
                        if (childTime >= 0L) {
                            break;
                        }
                        current--;
                    }
                }
            }
            // Leaving the range past x sets r, and leaving before 0 does not; both report cl2.y2,
            // but only when this group has a parent.
            if (this.i != null && (time > duration && previousTime <= duration || time < 0L && previousTime >= 0L)) {
                if (time > duration) {
                    this.r = true;
                }
                x(this, cl2.y2, reverse);
            }
        }
    }

    /**
     * Attaches child as owned by this group and replays stored settings. Bit 1 passes interpolator
     * d, bit 2 calls J, bit 4 passes w, and bit 8 passes v.
     */
    public final void N(dl2 child) {
        this.E.add(child);
        child.i = this;
        long c = this.c;
        if (c >= 0L) {
            child.F(c);
        }
        if ((this.I & 1) != 0) {
            child.H(this.d);
        }
        if ((this.I & 2) != 0) {
            child.J();
        }
        if ((this.I & 4) != 0) {
            child.I(this.w);
        }
        if ((this.I & 8) != 0) {
            child.G(this.v);
        }
    }

    @Override
    public final void H(TimeInterpolator interpolator) {
        this.I |= 1;
        ArrayList<dl2> list = this.E;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                this.E.get(i).H(interpolator);
            }
        }
        this.d = interpolator;
    }

    /**
     * Returns null instead of throwing for an out-of-range index.
     */
    public final dl2 O(int index) {
        if (index >= 0 && index < this.E.size()) {
            return this.E.get(index);
        }
        return null;
    }

    @Override
    public final String M(String indent) {
        String result = super.M(indent);
        for (int i = 0; i < this.E.size(); i++) {
            result = StringBuilders.builderOf(result, "\n").append(this.E.get(i).M(indent.concat("  "))).toString();
        }
        return result;
    }

    @Override
    public final void b(View view) {
        for (int i = 0; i < this.E.size(); i++) {
            this.E.get(i).b(view);
        }
        this.f.add(view);
    }

    @Override
    public final void cancel() {
        super.cancel();
        int size = this.E.size();
        for (int i = 0; i < size; i++) {
            this.E.get(i).cancel();
        }
    }

    @Override
    public final void d(ml2 values) {
        View view = values.b;
        if (v(view)) {
            ArrayList<dl2> list = this.E;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                dl2 child = list.get(i);
                if (child.v(view)) {
                    child.d(values);
                    values.c.add(child);
                }
            }
        }
    }

    @Override
    public final void f(ml2 values) {
        int size = this.E.size();
        for (int i = 0; i < size; i++) {
            this.E.get(i).f(values);
        }
    }

    @Override
    public final void g(ml2 values) {
        View view = values.b;
        if (v(view)) {
            ArrayList<dl2> list = this.E;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                dl2 child = list.get(i);
                if (child.v(view)) {
                    child.g(values);
                    values.c.add(child);
                }
            }
        }
    }

    @Override
    public final dl2 clone() {
        jl2 copy = (jl2) super.clone();
        copy.E = new ArrayList<>();
        int size = this.E.size();
        for (int i = 0; i < size; i++) {
            dl2 child = this.E.get(i).clone();
            copy.E.add(child);
            child.i = copy;
        }
        return copy;
    }

    @Override
    public final void l(ViewGroup viewGroup, r5 startValues, r5 endValues, ArrayList startList, ArrayList endList) {
        long b = this.b;
        int size = this.E.size();
        for (int i = 0; i < size; i++) {
            dl2 child = this.E.get(i);
            if (b > 0L && (this.F || i == 0)) {
                long childB = child.b;
                if (childB > 0L) {
                    child.K(childB + b);
                } else {
                    child.K(b);
                }
            }
            child.l(viewGroup, startValues, endValues, startList, endList);
        }
    }

    @Override
    public final void K(long b) {
        this.b = b;
    }

    @Override
    public final boolean s() {
        for (int i = 0; i < this.E.size(); i++) {
            if (this.E.get(i).s()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean t() {
        int size = this.E.size();
        for (int i = 0; i < size; i++) {
            if (!this.E.get(i).t()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void y(View view) {
        super.y(view);
        int size = this.E.size();
        for (int i = 0; i < size; i++) {
            this.E.get(i).y(view);
        }
    }

    @Override
    public final void G(jd v) {
        this.v = v;
        this.I |= 8;
        int size = this.E.size();
        for (int i = 0; i < size; i++) {
            this.E.get(i).G(v);
        }
    }

    @Override
    public final void I(qb2 value) {
        super.I(value);
        this.I |= 4;
        if (this.E != null) {
            for (int i = 0; i < this.E.size(); i++) {
                this.E.get(i).I(value);
            }
        }
    }

    @Override
    public final void J() {
        this.I |= 2;
        int size = this.E.size();
        for (int i = 0; i < size; i++) {
            this.E.get(i).J();
        }
    }

    @Override
    public final void z() {
        this.x = 0L;
        il2 listener = new il2(this, 0);
        for (int i = 0; i < this.E.size(); i++) {
            dl2 child = this.E.get(i);
            child.a(listener);
            child.z();
            long childDuration = child.x;
            if (this.F) {
                this.x = Math.max(this.x, childDuration);
            } else {
                // Sequential children start where the previous ones end.
                long start = this.x;
                child.z = start;
                this.x = start + childDuration;
            }
        }
    }
}
