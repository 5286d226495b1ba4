package tokyo.eventos.evchat.models;

import com.google.gson.annotations.SerializedName;

public class UnReadMessageEntity {
    @SerializedName("count")
    private int count;

    /**
     * Stays 0 when the response has no count field, since Gson leaves the field's default.
     */
    public int getCount() {
        return count;
    }
}
