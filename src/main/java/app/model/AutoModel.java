/*
 * Mutable data record with a string id, a sequence number, a timestamp, a power, a depth and eight
 * more double values, uv through cw. The doubles and depth have getters and setters, and id and
 * seqn have setters only. The timestamp has neither, so within this class id, seqn and time are
 * read only by equals, hashCode and toString. equals and hashCode both use every field, which
 * keeps them consistent, and toString prints each field under a capitalised label.
 */
package app.model;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class AutoModel
{
    private String modelId;

    private int seqn;

    private Date time;

    private double power;

    private int depth;

    private double uv;

    private double violet;

    private double deepBlue;

    private double blue;

    private double cyan;

    private double deepRed;

    private double nw;

    private double cw;

    /**
     * Arguments follow the order in which the fields are declared. id and time are null-checked
     * before any field is set, and a null fails with "Id" or "Time" in the message.
     */
    public AutoModel(String modelId, int seqn, Date time, double power, int depth, double uv, double violet,
                     double deepBlue, double blue, double cyan, double deepRed, double nw, double cw) {
        super();

        Intrinsics.checkNotNullParameter(modelId, "Id");
        Intrinsics.checkNotNullParameter(time, "Time");
        this.modelId = modelId;
        this.seqn = seqn;
        this.time = time;
        this.power = power;
        this.depth = depth;
        this.uv = uv;
        this.violet = violet;
        this.deepBlue = deepBlue;
        this.blue = blue;
        this.cyan = cyan;
        this.deepRed = deepRed;
        this.nw = nw;
        this.cw = cw;
    }

    public final double getBlue() {
        return blue;
    }

    public final double getCw() {
        return cw;
    }

    public final double getCyan() {
        return cyan;
    }

    public final double getDeepBlue() {
        return deepBlue;
    }

    public final double getDeepRed() {
        return deepRed;
    }

    /**
     * Doubles are compared with Double.compare rather than ==, so two NaN values count as equal
     * while 0.0 and -0.0 do not. This matches the bit-level view that hashCode takes through
     * doubleToLongBits.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AutoModel) {
                AutoModel that = (AutoModel) other;

                // id and time are compared null-safely. The && chain stops at the first field that
                // differs, and any object that is not an AutoModel, including null, falls through
                // to false.
                if (Intrinsics.areEqual(this.modelId, that.modelId)
                    && this.seqn == that.seqn
                    && Intrinsics.areEqual(this.time, that.time)
                    && Double.compare(this.power, that.power) == 0
                    && this.depth == that.depth
                    && Double.compare(this.uv, that.uv) == 0
                    && Double.compare(this.violet, that.violet) == 0
                    && Double.compare(this.deepBlue, that.deepBlue) == 0
                    && Double.compare(this.blue, that.blue) == 0
                    && Double.compare(this.cyan, that.cyan) == 0
                    && Double.compare(this.deepRed, that.deepRed) == 0
                    && Double.compare(this.nw, that.nw) == 0
                    && Double.compare(this.cw, that.cw) == 0)
                    return true;
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getDepth() {
        return depth;
    }

    public final double getNw() {
        return nw;
    }

    public final double getPower() {
        return power;
    }

    /**
     * Combines the fields in declaration order with the 31 multiplier, and int overflow simply
     * wraps. Each double is folded to an int by XORing the high and low halves of its bits: for
     * power 1.0 the bits are 0x3FF0000000000000, which gives 0x3FF00000 ^ 0 = 0x3FF00000.
     */
    @Override
    public int hashCode() {
        String id = this.modelId;
        int result = ((id != null ? id.hashCode() : 0) * 31
            + this.seqn)
            * 31;
        Date date = this.time;
        result = (result + (date != null ? date.hashCode() : 0)) * 31;
        long bits = Double.doubleToLongBits(this.power);
        result = ((result + (int) (bits ^ bits >>> 32)) * 31 + this.depth) * 31;
        bits = Double.doubleToLongBits(this.uv);
        result = result + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.violet);
        result = result * 31 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.deepBlue);
        result = result * 31 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.blue);
        result = result * 31 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.cyan);
        result = result * 31 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.deepRed);
        result = result * 31 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.nw);
        result = result * 31 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.cw);
        result = result * 31 + (int) (bits ^ bits >>> 32);
        return result;
    }

    public final double getUv() {
        return uv;
    }

    public final double getViolet() {
        return violet;
    }

    /**
     * Every setter changes a field that feeds hashCode. An instance changed while it is a key in a
     * hash-based collection can then no longer be found there.
     */
    public final void setBlue(double blue) {
        this.blue = blue;
    }

    public final void setCw(double cw) {
        this.cw = cw;
    }

    public final void setCyan(double cyan) {
        this.cyan = cyan;
    }

    public final void setDeepBlue(double deepBlue) {
        this.deepBlue = deepBlue;
    }

    public final void setDeepRed(double deepRed) {
        this.deepRed = deepRed;
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * A null id is rejected here too, under the name "<set-?>", so modelId stays non-null for the
     * life of the object.
     */
    public final void setModelId(String modelId) {
        Intrinsics.checkNotNullParameter(modelId, "<set-?>");
        this.modelId = modelId;
    }

    public final void setNw(double nw) {
        this.nw = nw;
    }

    public final void setPower(double power) {
        this.power = power;
    }

    public final void setSeqn(int seqn) {
        this.seqn = seqn;
    }

    /**
     * Labels are capitalised forms such as Id, UV, DeepBlue and NW rather than the field names,
     * and time is printed with Date.toString.
     */
    @Override
    public String toString() {
        return "AutoModel(Id=" + this.modelId + ", Seqn=" + this.seqn + ", Time=" + this.time + ", Power=" + this.power + ", Depth=" + this.depth + ", UV=" + this.uv + ", Violet=" + this.violet + ", DeepBlue=" + this.deepBlue + ", Blue=" + this.blue + ", Cyan=" + this.cyan + ", DeepRed=" + this.deepRed + ", NW=" + this.nw + ", CW=" + this.cw + ")";
    }

    public final void setUv(double uv) {
        this.uv = uv;
    }

    public final void setViolet(double violet) {
        this.violet = violet;
    }
}
