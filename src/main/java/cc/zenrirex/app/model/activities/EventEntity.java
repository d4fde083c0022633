package cc.zenrirex.app.model.activities;

import java.io.Serializable;

public class EventEntity implements Serializable {
}
