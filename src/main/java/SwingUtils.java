import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class SwingUtils {

   // Sets the cursor for the top-level JFrame to the given shape (e.g.
   // Cursor.WAIT_CURSOR).
   public static void applyCursor( int shape ) {
      try {
         JFrame mw = AppContext.getInstance().getMainFrame();
         if( mw == null ) return;

         mw.setCursor( Cursor.getPredefinedCursor(shape) );
      } catch( Exception e ) {
         ErrorLog.log( e );
      }
   }

   // Recursively enables or disables a component and all of its descendants.
   public static void setEnabledDeep( Component c, boolean en,
                                      boolean recurse ) {
      try {
         if( c == null ) return;

         c.setEnabled( en );
         if( !recurse ) return;
         if( !(c instanceof Container) ) return;

         Component[] children = ((Container) c).getComponents();
         if( children == null ) return;

         for( Component child : children )
            setEnabledDeep( child, en, true );
      } catch( Exception e ) { ErrorLog.log( e ); }
   }

   // Recursively sets the background color of a component and all of its
   // descendants.
   public static void setBackgroundDeep( Component c, Color bg,
                                         boolean recurse ) {
      try {
         if( c == null ) return;

         c.setBackground( bg );
         if( !recurse ) return;
         if( !(c instanceof Container) ) return;

         Component[] children = ((Container) c).getComponents();
         if( children == null ) return;

         for( Component child : children )
            setBackgroundDeep( child, bg, true );
      } catch( Exception e ) { ErrorLog.log( e ); }
   }

   // Parses the given string as an integer, clamping the result to the
   // includive range [lo, hi].  If the string cannot be parsed as an integer,
   // def is returned.
   public static int parseIntClamped( String s, int def, int lo, int hi ) {
      try {
         int ret = Integer.parseInt( s );

         if( ret > hi ) return hi;
         if( ret < lo ) return lo;
         return ret;
      } catch( Exception e ) { return def; }
   }

   // Parses the text in a JTextField as an integer, clamping the result to the
   // includive range [lo, hi].  If the text cannot be parsed as an integer,
   // the text is reset to def.  In any case, there is effort made to ensure
   // that the contents of the JTextField is reflective of the returned value.
   public static int clampIntField( JTextField f, int def, int lo, int hi ) {
      try {
         int ret = Integer.parseInt( f.getText() );

         if( ret > hi ) {
            f.setText( Integer.toString(hi) );
            return hi;
         }

         else if( ret < lo ) {
            f.setText( Integer.toString(lo) );
            return lo;
         }

         else
            return ret;
      } catch( Exception e ) {
         try { f.setText( Integer.toString(def) ); }
         catch( Exception ee ) {}
         return def;
      }
   }

   // Parses the text in a JTextField as a decimal, clamping the result to the
   // includive range [lo, hi].  If the text cannot be parsed as a decimal,
   // the text is reset to def.  In any case, there is effort made to ensure
   // that the contents of the JTextField is reflective of the returned value.
   public static double clampDoubleField( JTextField f, double def,
                                          double lo, double hi ) {
      try {
         double ret = Double.parseDouble( f.getText() );

         if( ret > hi ) {
            f.setText( Double.toString(hi) );
            return hi;
         }

         else if( ret < lo ) {
            f.setText( Double.toString(lo) );
            return lo;
         }

         else
            return ret;
      } catch( Exception e ) {
         try { f.setText( Double.toString(def) ); }
         catch( Exception ee ) {}
         return def;
      }
   }

   // Parses the given string as a decimal, clamping the result to the
   // includive range [lo, hi].  If the string cannot be parsed as a decimal,
   // def is returned.
   public static double parseDoubleClamped( String s, double def,
                                            double lo, double hi ) {
      try {
         double ret = Double.parseDouble( s );

         if( ret > hi ) return hi;
         if( ret < lo ) return lo;
         return ret;
      } catch( Exception e ) { return def; }
   }

}
