/*
 * Holds one mutable record keyed by Id, Seqn and Time. Alongside these it carries an int Depth, a
 * double Power and eight further double values named UV through Cw. equals, hashCode and toString
 * each cover all thirteen fields, so changing a field through a setter changes equality and the
 * hash.
 */
package app.model;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class ManualModel {
    private double Blue;
    private double Cw;
    private double Cyan;
    private double DeepBlue;
    private double DeepRed;
    private int Depth;
    /**
     * The constructor and setId both reject null for this field.
     */
    private String Id;
    private double Nw;
    private double Power;
    private int Seqn;
    private Date Time;
    private double UV;
    private double Violet;

    /**
     * Throws when id or time is null. The numeric arguments are stored as given with no range
     * checks, so negative or NaN values are accepted.
     */
    public ManualModel(String id, int seqn, Date time, double power, int depth, double uv, double violet, double deepBlue, double blue, double cyan, double deepRed, double nw, double cw) {
        Intrinsics.checkNotNullParameter(id, "Id");
        Intrinsics.checkNotNullParameter(time, "Time");
        this.Id = id;
        this.Seqn = seqn;
        this.Time = time;
        this.Power = power;
        this.Depth = depth;
        this.UV = uv;
        this.Violet = violet;
        this.DeepBlue = deepBlue;
        this.Blue = blue;
        this.Cyan = cyan;
        this.DeepRed = deepRed;
        this.Nw = nw;
        this.Cw = cw;
    }

    public final double getBlue() {
        return this.Blue;
    }

    public final double getCw() {
        return this.Cw;
    }

    public final double getCyan() {
        return this.Cyan;
    }

    public final double getDeepBlue() {
        return this.DeepBlue;
    }

    public final double getDeepRed() {
        return this.DeepRed;
    }

    @Override
    public int hashCode() {
        String id = this.Id;
        Date time = this.Time;
        // Folds the fields with multiplier 31 in constructor-parameter order: Id, Seqn, Time, then
        // Power through Cw. A null reference contributes 0, and int overflow wraps, which is
        // harmless for a hash.
        int hashCode = ((((id != null ? id.hashCode() : 0) * 31) + this.Seqn) * 31) + (time != null ? time.hashCode() : 0);
        // Each double contributes its 64-bit pattern with the high half XORed into the low half,
        // the same value as Double.hashCode. Example: 1.0 has bits 0x3FF0000000000000 and gives
        // 0x3FF00000 (1072693248); 0.0 gives 0, while -0.0 gives 0x80000000.
        long doubleToLongBits = Double.doubleToLongBits(this.Power);
        int result = (((hashCode * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31) + this.Depth;
        long doubleToLongBits2 = Double.doubleToLongBits(this.UV);
        result = (result * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)));
        long doubleToLongBits3 = Double.doubleToLongBits(this.Violet);
        result = (result * 31) + ((int) (doubleToLongBits3 ^ (doubleToLongBits3 >>> 32)));
        long doubleToLongBits4 = Double.doubleToLongBits(this.DeepBlue);
        result = (((result * 31) + ((int) (doubleToLongBits4 ^ (doubleToLongBits4 >>> 32)))) * 31) + ((int) (Double.doubleToLongBits(this.Blue) ^ (Double.doubleToLongBits(this.Blue) >>> 32)));
        long doubleToLongBits5 = Double.doubleToLongBits(this.Cyan);
        result = (result * 31) + ((int) (doubleToLongBits5 ^ (doubleToLongBits5 >>> 32)));
        long doubleToLongBits6 = Double.doubleToLongBits(this.DeepRed);
        result = (result * 31) + ((int) (doubleToLongBits6 ^ (doubleToLongBits6 >>> 32)));
        long doubleToLongBits7 = Double.doubleToLongBits(this.Nw);
        result = (result * 31) + ((int) (doubleToLongBits7 ^ (doubleToLongBits7 >>> 32)));
        long doubleToLongBits8 = Double.doubleToLongBits(this.Cw);
        return (result * 31) + ((int) (doubleToLongBits8 ^ (doubleToLongBits8 >>> 32)));
    }

    public final int getDepth() {
        return this.Depth;
    }

    public final double getNw() {
        return this.Nw;
    }

    public final double getPower() {
        return this.Power;
    }

    public final int getSeqn() {
        return this.Seqn;
    }

    public final double getUv() {
        return this.UV;
    }

    public final double getViolet() {
        return this.Violet;
    }

    public final void setBlue(double value) {
        this.Blue = value;
    }

    public final void setCw(double value) {
        this.Cw = value;
    }

    public final void setCyan(double value) {
        this.Cyan = value;
    }

    public final void setDeepBlue(double value) {
        this.DeepBlue = value;
    }

    public final void setDeepRed(double value) {
        this.DeepRed = value;
    }

    public final void setDepth(int value) {
        this.Depth = value;
    }

    /**
     * Changing Id, or any field through its setter, changes hashCode, so a ManualModel must not be
     * mutated while it is stored as a HashMap key or in a HashSet.
     */
    public final void setId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.Id = value;
    }

    public final void setNw(double value) {
        this.Nw = value;
    }

    public final void setPower(double value) {
        this.Power = value;
    }

    public final void setSeqn(int value) {
        this.Seqn = value;
    }

    public final void setUv(double value) {
        this.UV = value;
    }

    public final void setViolet(double value) {
        this.Violet = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ManualModel) {
                ManualModel manualModel = (ManualModel) obj;
                // Doubles are compared with Double.compare rather than ==, so NaN equals NaN and
                // 0.0 differs from -0.0. This matches the bit-pattern hashing, so equal objects
                // always have equal hashes. Time is compared with Date.equals, that is, by
                // millisecond value.
                return Intrinsics.areEqual(this.Id, manualModel.Id) && this.Seqn == manualModel.Seqn && Intrinsics.areEqual(this.Time, manualModel.Time) && Double.compare(this.Power, manualModel.Power) == 0 && this.Depth == manualModel.Depth && Double.compare(this.UV, manualModel.UV) == 0 && Double.compare(this.Violet, manualModel.Violet) == 0 && Double.compare(this.DeepBlue, manualModel.DeepBlue) == 0 && Double.compare(this.Blue, manualModel.Blue) == 0 && Double.compare(this.Cyan, manualModel.Cyan) == 0 && Double.compare(this.DeepRed, manualModel.DeepRed) == 0 && Double.compare(this.Nw, manualModel.Nw) == 0 && Double.compare(this.Cw, manualModel.Cw) == 0;
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The output labels Nw and Cw as NW and CW, unlike the field names used elsewhere.
        return "ManualModel(Id=" + this.Id + ", Seqn=" + this.Seqn + ", Time=" + this.Time + ", Power=" + this.Power
                + ", Depth=" + this.Depth + ", UV=" + this.UV + ", Violet=" + this.Violet + ", DeepBlue=" + this.DeepBlue
                + ", Blue=" + this.Blue + ", Cyan=" + this.Cyan + ", DeepRed=" + this.DeepRed + ", NW=" + this.Nw
                + ", CW=" + this.Cw + ")";
    }
}
