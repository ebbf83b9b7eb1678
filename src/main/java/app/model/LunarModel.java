/*
 * Mutable record holding an id, an integer switch value, a device id, three dates (full moon,
 * start and end), a gain, a power and a depth. Every field has a setter, and every field except
 * the id and device id has a getter. The constructor and each reference setter reject null, so
 * reference fields stay non-null from construction on. equals, hashCode and toString each cover
 * all nine fields.
 */
package app.model;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class LunarModel
{
    private String modelId;

    private int lunarSwitch;

    private String deviceId;

    private Date fullmoonDate;

    private Date startTime;

    private Date endTime;

    private double gain;

    private double power;

    private int depth;

    /**
     * Arguments follow field order. The five reference arguments are checked before any field is
     * set, and a null fails with its label, for example "FullmoonDate".
     */
    public LunarModel(String modelId, int lunarSwitch, String deviceId, Date fullmoonDate, Date startTime,
                      Date endTime, double gain, double power, int depth) {
        super();

        Intrinsics.checkNotNullParameter(modelId, "Id");
        Intrinsics.checkNotNullParameter(deviceId, "DeviceId");
        Intrinsics.checkNotNullParameter(fullmoonDate, "FullmoonDate");
        Intrinsics.checkNotNullParameter(startTime, "StartTime");
        Intrinsics.checkNotNullParameter(endTime, "EndTime");
        this.modelId = modelId;
        this.lunarSwitch = lunarSwitch;
        this.deviceId = deviceId;
        this.fullmoonDate = fullmoonDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.gain = gain;
        this.power = power;
        this.depth = depth;
    }

    public final int getDepth() {
        return depth;
    }

    /**
     * Returns the stored Date object itself. Date is mutable, so a caller that calls setTime on it
     * changes this model, including its equals and hashCode results.
     */
    public final Date getEndTime() {
        return endTime;
    }

    public final Date getFullmoonDate() {
        return fullmoonDate;
    }

    public final double getGain() {
        return gain;
    }

    public final int getLunarSwitch() {
        return lunarSwitch;
    }

    /**
     * Dates are compared with Date.equals, which compares millisecond values. gain and power use
     * Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LunarModel) {
                LunarModel that = (LunarModel)other;

                if (Intrinsics.areEqual(this.modelId, that.modelId)
                    && this.lunarSwitch == that.lunarSwitch
                    && Intrinsics.areEqual(this.deviceId, that.deviceId)
                    && Intrinsics.areEqual(this.fullmoonDate, that.fullmoonDate)
                    && Intrinsics.areEqual(this.startTime, that.startTime)
                    && Intrinsics.areEqual(this.endTime, that.endTime)
                    && Double.compare(this.gain, that.gain) == 0
                    && Double.compare(this.power, that.power) == 0
                    && this.depth == that.depth)
                    return true;
            }

            return false;
        } else {
            return true;
        }
    }

    public final double getPower() {
        return power;
    }

    public final Date getStartTime() {
        return startTime;
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Follows the field order of equals with the 31 multiplier, adding lunarSwitch as a raw int
     * and depth last with no multiply. Two models that differ only in depth, say 3 and 4,
     * therefore get hash codes 1 apart. Each double is folded by XORing the high and low 32 bits
     * of its doubleToLongBits value.
     */
    @Override
    public int hashCode() {
        String text = this.modelId;
        int result = ((text != null ? text.hashCode() : 0) * 31 + this.lunarSwitch) * 31;
        text = this.deviceId;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        Date date = this.fullmoonDate;
        result = (result + (date != null ? date.hashCode() : 0)) * 31;
        date = this.startTime;
        result = (result + (date != null ? date.hashCode() : 0)) * 31;
        date = this.endTime;
        result = (result + (date != null ? date.hashCode() : 0)) * 31;
        long gainBits = Double.doubleToLongBits(this.gain);
        long powerBits = Double.doubleToLongBits(this.power);
        return ((result + (int)(gainBits ^ gainBits >>> 32)) * 31
            + (int)(powerBits ^ powerBits >>> 32)) * 31 + this.depth;
    }

    public final void setDeviceId(String deviceId) {
        // A null fails with the placeholder name "<set-?>", not DeviceId. The other reference
        // setters behave the same way.
        Intrinsics.checkNotNullParameter(deviceId, "<set-?>");
        this.deviceId = deviceId;
    }

    public final void setEndTime(Date endTime) {
        Intrinsics.checkNotNullParameter(endTime, "<set-?>");
        this.endTime = endTime;
    }

    public final void setFullmoonDate(Date fullmoonDate) {
        Intrinsics.checkNotNullParameter(fullmoonDate, "<set-?>");
        this.fullmoonDate = fullmoonDate;
    }

    public final void setGain(double gain) {
        this.gain = gain;
    }

    public final void setModelId(String modelId) {
        Intrinsics.checkNotNullParameter(modelId, "<set-?>");
        this.modelId = modelId;
    }

    /**
     * Any int is accepted; no range is checked here.
     */
    public final void setLunarSwitch(int lunarSwitch) {
        this.lunarSwitch = lunarSwitch;
    }

    public final void setPower(double power) {
        this.power = power;
    }

    public final void setStartTime(Date startTime) {
        Intrinsics.checkNotNullParameter(startTime, "<set-?>");
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "LunarModel(Id=" + this.modelId + ", " +
            "LunarSwitch=" + this.lunarSwitch + ", " +
            "DeviceId=" + this.deviceId + ", " +
            "FullmoonDate=" + this.fullmoonDate + ", " +
            "StartTime=" + this.startTime + ", " +
            "EndTime=" + this.endTime + ", " +
            "Gain=" + this.gain + ", " +
            "Power=" + this.power + ", " +
            "Depth=" + this.depth + ")";
    }
}
