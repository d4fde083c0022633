package cc.zenrirex.app.model;

import java.io.Serializable;

public class Concern implements Serializable {
}
