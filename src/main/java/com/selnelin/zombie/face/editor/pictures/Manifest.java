/*
 * Exposes the C2D_MESSAGE permission name as a constant on a nested permission class.
 */
package com.selnelin.zombie.face.editor.pictures;

 public final class Manifest {
   public Manifest() {}
  public static final class permission {
     public static final String C2D_MESSAGE="com.selnelin.zombie.face.editor.permission.C2D_MESSAGE";
    public permission() {
    }
  }
  
}
