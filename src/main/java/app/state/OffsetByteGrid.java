/*
 * One class serves several roles, chosen by the constructor and recorded in kind, and target holds
 * whatever that role delegates to. The roles are an applier that offsets indices (kind 0), a held
 * Function0 (kind 1), an offset mapping that validates results (kind 2), a byte grid (kind 3), and
 * a ValueHolder over a DurationSpec (kind 4). Each method casts target to the type its role needs,
 * so it works only when target is of that type. size and depth change meaning with the role: root
 * offset and nesting level, column and row counts, transformed and original lengths, or duration
 * and delay.
 */
package app.state;

import app.animation.DurationSpec;
import app.animation.Easing;
import app.animation.Owner;
import app.animation.Slot;
import app.input.Sizable;
import app.motion.ValueHolder;
import app.text.OffsetValidation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OffsetByteGrid implements AppComposables, Sizable, Owner {
    // Records which constructor built this instance; toString only renders the byte grid (kind 3)
    public final int kind;

    /**
     * Delegate whose type depends on kind: AppComposables, Function0, Sizable, byte[][] or
     * ValueHolder.
     */
    public final Object target;

    /**
     * Index shift applied at root depth, grid column count, upper bound for transformed offsets,
     * or animation duration, depending on kind.
     */
    public final int size;

    /**
     * Only down and up change this after construction; it is the applier nesting level, grid row
     * count, upper bound for original offsets, or animation delay.
     */
    public int depth;

    public OffsetByteGrid(Sizable sizable, int size, int depth) {
        this.kind = 2;
        this.target = sizable;
        this.size = size;
        this.depth = depth;
    }

    @Override
    public int originalToTransformed(int offset) {
        int transformed = ((Sizable) this.target).originalToTransformed(offset);
        // The check runs only for offsets in [0, depth], and other offsets pass through unchecked;
        // for example, with depth 5 and offset 7 the delegate's result is returned without
        // validation.
        if (offset >= 0 && offset <= this.depth) {
            OffsetValidation.checkOriginalToTransformed(transformed, this.size, offset);
        }
        return transformed;
    }

    @Override
    public int transformedToOriginal(int offset) {
        int original = ((Sizable) this.target).transformedToOriginal(offset);
        // Mirror of originalToTransformed: the input must lie in [0, size], and the result is
        // checked against depth.
        if (offset >= 0 && offset <= this.size) {
            OffsetValidation.checkTransformedToOriginal(original, this.depth, offset);
        }
        return original;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                int columns = this.size;
                // Reserves two characters per cell plus two; for example, 3 columns by 2 rows
                // reserves 14, exactly 12 cell characters plus two newlines, and the builder grows
                // if more is needed.
                StringBuilder sb = new StringBuilder((this.depth * 2 * columns) + 2);
                int rows = this.depth;
                for (int row = 0; row < rows; row++) {
                    byte[] cells = ((byte[][]) this.target)[row];
                    for (int column = 0; column < columns; column++) {
                        byte cell = cells[column];
                        // Every cell renders as two characters: " 0" for 0, " 1" for 1, and two
                        // spaces for any other byte, so the columns stay aligned.
                        if (cell == 0) {
                            sb.append(" 0");
                        } else if (cell != 1) {
                            sb.append("  ");
                        } else {
                            sb.append(" 1");
                        }
                    }
                    sb.append('\n');
                }
                String string = sb.toString();
                return string;
            default:
                return super.toString();
        }
    }

    @Override
    public void move(int from, int to, int itemCount) {
        int shift;
        // At depth 0, indices are shifted by size so this applier addresses the target starting at
        // that offset; after down they pass through unchanged. For example, with size 4, move(1,
        // 3, 2) becomes move(5, 7, 2).
        if (this.depth == 0) {
            shift = this.size;
        } else {
            shift = 0;
        }
        ((AppComposables) this.target).move(from + shift, to + shift, itemCount);
    }

    @Override
    public void remove(int index, int itemCount) {
        int shift;
        AppComposables applier = (AppComposables) this.target;
        // Same root-only shift as move: with size 4 at depth 0, remove(2, 1) becomes remove(6, 1).
        if (this.depth == 0) {
            shift = this.size;
        } else {
            shift = 0;
        }
        applier.remove(index + shift, itemCount);
    }

    @Override
    public Slot getValueAt(long time, Slot slot, Slot slot2, Slot slot3) {
        // Only kinds whose target is a ValueHolder, as built by the Easing constructor, can serve
        // this.
        return ((ValueHolder) this.target).getValueAt(time, slot, slot2, slot3);
    }

    @Override
    public void apply(Object obj, Function2 block) {
        ((AppComposables) this.target).apply(obj, block);
    }

    @Override
    public Slot getVelocityAt(long time, Slot slot, Slot slot2, Slot slot3) {
        return ((ValueHolder) this.target).getVelocityAt(time, slot, slot2, slot3);
    }

    @Override
    public void insertTopDown(int index, Object obj) {
        int shift;
        AppComposables applier = (AppComposables) this.target;
        // Same root-only shift as move, applied to the insertion index.
        if (this.depth == 0) {
            shift = this.size;
        } else {
            shift = 0;
        }
        applier.insertTopDown(index + shift, obj);
    }

    @Override
    public Object getCurrent() {
        return ((AppComposables) this.target).getCurrent();
    }

    @Override
    public int getDelay() {
        // For kind 4, getDelay and getDuration return the depth and size that were passed to
        // DurationSpec.
        return this.depth;
    }

    @Override
    public int getDuration() {
        return this.size;
    }

    @Override
    public void insertBottomUp(int index, Object obj) {
        int shift;
        AppComposables applier = (AppComposables) this.target;
        // Same root-only shift as move, applied to the insertion index.
        if (this.depth == 0) {
            shift = this.size;
        } else {
            shift = 0;
        }
        applier.insertBottomUp(index + shift, obj);
    }

    @Override
    public void down(Object obj) {
        // Depth is raised before delegating, so later index calls at this level stop applying the
        // root shift.
        this.depth++;
        ((AppComposables) this.target).down(obj);
    }

    @Override
    public void clear() {
        ((AppComposables) this.target).clear();
    }

    @Override
    public void up() {
        // An up without a matching down calls CatalogKt.fail before depth is changed.
        if (this.depth <= 0) {
            CatalogKt.fail("OffsetApplier up called with no corresponding down");
        }
        this.depth--;
        ((AppComposables) this.target).up();
    }

    /**
     * The accessors take column first but index the array row first, because target holds depth
     * rows of size columns.
     */
    public byte getByte(int column, int row) {
        return ((byte[][]) this.target)[row][column];
    }

    public void setByte(int column, int row, int value) {
        ((byte[][]) this.target)[row][column] = (byte) value;
    }

    public OffsetByteGrid(int size, int depth) {
        this.kind = 3;
        // Java zero-fills the new array, so toString initially prints " 0" for every cell.
        this.target = new byte[depth][size];
        this.size = size;
        this.depth = depth;
    }

    /**
     * depth keeps its default of 0, so indices start out shifted by size until down is called.
     */
    public OffsetByteGrid(AppComposables applier, int size) {
        this.kind = 0;
        this.target = applier;
        this.size = size;
    }

    public OffsetByteGrid(int size, int depth, Function0 function0) {
        this.kind = 1;
        // The function is only stored; no method here invokes it.
        this.target = function0;
        this.size = size;
        this.depth = depth;
    }

    public OffsetByteGrid(int size, int depth, Easing easing) {
        this.kind = 4;
        this.size = size;
        this.depth = depth;
        // size and depth go to DurationSpec together with the easing, and getDuration and getDelay
        // return them unchanged.
        this.target = new ValueHolder(new DurationSpec(size, depth, easing));
    }
}
