/*
 * Holds an Id and a DeviceId with two boolean switches and an int Drive, compared and hashed by
 * all five fields. The constructor and the string setters reject null. Because all five fields
 * feed equals and hashCode, mutating any of them changes the object's hash.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class OptionModel {
    private String DeviceId;
    private String Id;
    private int Drive;
    private boolean DeepRedSwitch;
    private boolean UVSwitch;

    public OptionModel(String id, String deviceId, boolean uvSwitch, boolean deepRedSwitch, int drive) {
        Intrinsics.checkNotNullParameter(id, "Id");
        Intrinsics.checkNotNullParameter(deviceId, "DeviceId");
        this.Id = id;
        this.DeviceId = deviceId;
        this.UVSwitch = uvSwitch;
        this.DeepRedSwitch = deepRedSwitch;
        this.Drive = drive;
    }

    public final String getDeviceId() {
        return this.DeviceId;
    }

    public final void setDeepRedSwitch(boolean value) {
        this.DeepRedSwitch = value;
    }

    /**
     * Rejects null like the constructor, so callers of getDeviceId get a non-null value.
     */
    public final void setDeviceId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.DeviceId = value;
    }

    public final void setDrive(int value) {
        this.Drive = value;
    }

    public final void setId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.Id = value;
    }

    public final void setUVSwitch(boolean value) {
        this.UVSwitch = value;
    }

    @Override
    public int hashCode() {
        String id = this.Id;
        String deviceId = this.DeviceId;
        int hashCode = ((id != null ? id.hashCode() : 0) * 31) + (deviceId != null ? deviceId.hashCode() : 0);
        // Booleans contribute 1 or 0. Example: with string part h, UVSwitch true, DeepRedSwitch
        // false and Drive 3, the result is ((h*31+1)*31+0)*31+3.
        int result = (hashCode * 31) + (this.UVSwitch ? 1 : 0);
        result = (result * 31) + (this.DeepRedSwitch ? 1 : 0);
        return (result * 31) + this.Drive;
    }

    @Override
    public String toString() {
        return "OptionModel(Id=" + this.Id + ", DeviceId=" + this.DeviceId + ", UVSwitch=" + this.UVSwitch
                + ", DeepRedSwitch=" + this.DeepRedSwitch + ", Drive=" + this.Drive + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OptionModel) {
                OptionModel optionModel = (OptionModel) obj;
                // Strings go through Intrinsics.areEqual, which treats two nulls as equal and
                // otherwise uses equals; primitives use ==.
                return Intrinsics.areEqual(this.Id, optionModel.Id) && Intrinsics.areEqual(this.DeviceId, optionModel.DeviceId) && this.UVSwitch == optionModel.UVSwitch && this.DeepRedSwitch == optionModel.DeepRedSwitch && this.Drive == optionModel.Drive;
            }
            return false;
        }
        return true;
    }
}
