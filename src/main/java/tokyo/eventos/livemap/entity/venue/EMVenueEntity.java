/*
 * Top-level venue response: an integer code and a list of venue data records. The list starts
 * empty, so iteration works before anything is set, and getData returns the stored list rather
 * than a copy.
 */
package tokyo.eventos.livemap.entity.venue;

import java.util.ArrayList;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * 会場エンティティ
 */
public class EMVenueEntity extends EMEntity {
  //Property ========================================
  private int code = 0;
  private ArrayList<EMVenueDataEntity> data = new ArrayList<>();

  //Accessor ========================================
  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public ArrayList<EMVenueDataEntity> getData() {
    return data;
  }

  public void setData(ArrayList<EMVenueDataEntity> data) {
    this.data = data;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMVenueEntity *****").append("\n");
    sb.append("code = ").append(code).append("\n");
    sb.append("data = ").append(data).append("\n");
    sb.append("+++++ end EMVenueEntity +++++");
    return sb.toString();
  }
}
