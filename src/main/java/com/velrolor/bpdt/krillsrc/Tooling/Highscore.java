/*
 * Keeps a five-place high score table in static fields and persists it through GdxWrapper as pairs
 * of longs under the keys scoreSlotN and timeSlotN, in the storage named by dbName. initHighscores
 * must run before the fields are read, because it either loads every slot or seeds storage with
 * zeros. saveHighscore writes the shifted ranking straight to storage and then calls
 * initHighscores again, so the static fields change only through that reload. drawHighscoresAtY
 * turns each slot into a line of text and centres it with renderScore, and a zero time marks an
 * empty slot.
 */
package com.velrolor.bpdt.krillsrc.Tooling;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.velrolor.bpdt.GdxWrapper;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

    public class Highscore {
        
        /**
         * Slot 1 holds the best score, and each timeSlot holds the epoch-millisecond time its
         * score was set; 0 there means the slot is empty.
         */
        static long timeSlot1;
        static long scoreSlot1;
        static long timeSlot2;
        static long scoreSlot2;
        static long timeSlot3;
        static long scoreSlot3;
        static long timeSlot4;
        static long scoreSlot4;
        static long timeSlot5;
        static long scoreSlot5;
        
        /**
         * Storage name passed to every GdxWrapper load and save in this class.
         */
        static String dbName = "bpdthighscores";
        
        /**
         * A stored marker equal to 303 under dataexits means the slots were written before, so all
         * five are loaded. Any other value, as on a first run, writes the marker and zeroes all
         * five slots in storage.
         */
        public static void initHighscores() {
    
            long dataExistsIndicator = GdxWrapper.getInstance().loadLong("dataexits", Highscore.dbName);
            
            if (dataExistsIndicator == 303) {
                // database exists already
                Highscore.load(1);
                Highscore.load(2);
                Highscore.load(3);
                Highscore.load(4);
                Highscore.load(5);
    
            } else {
                // we need to initiate the database
                GdxWrapper.getInstance().saveLong("dataexits", 303, Highscore.dbName);
                Highscore.save(1, 0, 0);
                Highscore.save(2, 0, 0);
                Highscore.save(3, 0, 0);
                Highscore.save(4, 0, 0);
                Highscore.save(5, 0, 0);
            }
        }
        
        
        /**
         * Each line falls back to its placeholder when the slot time is 0. renderScore returns the
         * y for the next line, so each line is offset from the previous one by its height plus 15.
         */
        public static void drawHighscoresAtY(int yPos) {
            String line1 = "1. no highscore yet :(";
            String line2 = "2. no highscore yet :(";
            String line3 = "3. no highscore yet :(";
            String line4 = "4. no highscore yet :(";
            String line5 = "5. no highscore yet :(";
            
            if (Highscore.timeSlot1 != 0)
                line1 = "1. " + Highscore.scoreSlot1 + " points, " + Highscore.getDate(Highscore.timeSlot1);
    
            if (Highscore.timeSlot2 != 0)
                line2 = "2. " + Highscore.scoreSlot2 + " points, " + Highscore.getDate(Highscore.timeSlot2);
    
            if (Highscore.timeSlot3 != 0)
                line3 = "3. " + Highscore.scoreSlot3 + " points, " + Highscore.getDate(Highscore.timeSlot3);
    
            if (Highscore.timeSlot4 != 0)
                line4 = "4. " + Highscore.scoreSlot4 + " points, " + Highscore.getDate(Highscore.timeSlot4);
    
            if (Highscore.timeSlot5 != 0)
                line5 = "5. " + Highscore.scoreSlot5 + " points, " + Highscore.getDate(Highscore.timeSlot5);
    

            yPos = Highscore.renderScore(line1, yPos);
            yPos = Highscore.renderScore(line2, yPos);
            yPos = Highscore.renderScore(line3, yPos);
            yPos = Highscore.renderScore(line4, yPos);
    
            // The y returned for the last line is not needed.
            Highscore.renderScore(line5, yPos);
            
        }
        
        /**
         * Centres the text on Tool.W and returns yPos advanced by the text height plus 15. For W =
         * 480 and a text 200 wide, xPos = 240 - 100 = 140.
         */
        private static int renderScore(String text, int yPos) {
            Color c = GdxWrapper.getInstance().getColor(193, 60, 34);
            // invisible render pass off-screen, only used to measure the text
            BitmapFont.TextBounds tb = GdxWrapper.getInstance().renderFont(text, Color.CLEAR, 1, -999999, -999999);
            
            int xPos = (int)(Tool.W / 2 - tb.width / 2.0f);
            
            GdxWrapper.getInstance().renderFont(text, c, 1.0f, xPos, yPos);
            int space = 15;
            yPos = (int)(yPos + tb.height + space);
            return yPos;
        }
        
        
        /**
         * Checks slots 1 to 5 in order and takes the first one the new score strictly beats, so a
         * tie never enters the table. From the zeroed start, a score of 0 or below never enters
         * either. Lower places move down one step and the old slot 5 entry is dropped. The saves
         * read the static fields, which keep the old ranking until initHighscores reloads it.
         * Example: 50,40,30,20,10 with 35 gives 50,40,35,30,20.
         */
        public static boolean saveHighscore( int newScore) {
            boolean newHighscore = true;
            // Any real save time is non-zero, which marks the slot as filled for
            // drawHighscoresAtY.
            long timeInMillis = System.currentTimeMillis();
            
            
            if (newScore > Highscore.scoreSlot1) {
                // new highscore LVL 1,
                // shift down lvl 2,3,4 to 3,4,5
                Highscore.save(5, Highscore.scoreSlot4, Highscore.timeSlot4);
                Highscore.save(4, Highscore.scoreSlot3, Highscore.timeSlot3);
                Highscore.save(3, Highscore.scoreSlot2, Highscore.timeSlot2);
                // shift lvl 1 to 2
                Highscore.save(2, Highscore.scoreSlot1, Highscore.timeSlot1);
                // set new lvl 1
                Highscore.save(1, newScore, timeInMillis);
                
                // reload scores
                Highscore.initHighscores();
                
            } else if (newScore > Highscore.scoreSlot2) {
                // new highscore LVL 2,
                // shift down lvl 2,3,4 to 3,4,5
                Highscore.save(5, Highscore.scoreSlot4, Highscore.timeSlot4);
                Highscore.save(4, Highscore.scoreSlot3, Highscore.timeSlot3);
                Highscore.save(3, Highscore.scoreSlot2, Highscore.timeSlot2);
                // set new lvl 2
                Highscore.save(2, newScore, timeInMillis);
                
                // reload scores
                Highscore.initHighscores();
                
            } else if (newScore > Highscore.scoreSlot3) {
                // new highscore LVL 3,
                // shift down lvl 3,4 to 4,5
                Highscore.save(5, Highscore.scoreSlot4, Highscore.timeSlot4);
                Highscore.save(4, Highscore.scoreSlot3, Highscore.timeSlot3);
                // set new lvl 3
                Highscore.save(3, newScore, timeInMillis);
                
                // reload scores
                Highscore.initHighscores();
                
            } else if (newScore > Highscore.scoreSlot4) {
                // new highscore LVL 4,
                // shift down lvl 4 to 5
                Highscore.save(5, Highscore.scoreSlot4, Highscore.timeSlot4);
                // set new lvl 4
                Highscore.save(4, newScore, timeInMillis);
                
                // reload scores
                Highscore.initHighscores();
                
            } else if (newScore > Highscore.scoreSlot5) {
                // new highscore LVL 5,
                // set new lvl 5
                Highscore.save(5, newScore, timeInMillis);
                
                // reload scores
                Highscore.initHighscores();
                
            } else {
                // no highscore
                newHighscore = false;
            }
            
            return newHighscore;
        }
        
        /**
         * Formats epoch milliseconds as yyyy-MM-dd HH:mm in the US/Central zone, whatever the
         * device zone is, because the formatter takes the calendar's zone.
         */
        private static String getDate(long milliSeconds) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("US/Central"));
            calendar.setTimeInMillis(milliSeconds);
            formatter.setTimeZone(calendar.getTimeZone());
            return formatter.format(calendar.getTime());
        }
        
        
        /**
         * The keys here must match the ones save builds by concatenation. Numbers outside 1 to 5
         * change nothing.
         */
        private static void load(int slotNr) {
            switch (slotNr) {
                case 1:
                    Highscore.scoreSlot1 = GdxWrapper.getInstance().loadLong("scoreSlot1", Highscore.dbName);
                    Highscore.timeSlot1 = GdxWrapper.getInstance().loadLong("timeSlot1", Highscore.dbName);
                    break;
                case 2:
                    Highscore.scoreSlot2 = GdxWrapper.getInstance().loadLong("scoreSlot2", Highscore.dbName);
                    Highscore.timeSlot2 = GdxWrapper.getInstance().loadLong("timeSlot2", Highscore.dbName);
                    break;
                case 3:
                    Highscore.scoreSlot3 = GdxWrapper.getInstance().loadLong("scoreSlot3", Highscore.dbName);
                    Highscore.timeSlot3 = GdxWrapper.getInstance().loadLong("timeSlot3", Highscore.dbName);
                    break;
                case 4:
                    Highscore.scoreSlot4 = GdxWrapper.getInstance().loadLong("scoreSlot4", Highscore.dbName);
                    Highscore.timeSlot4 = GdxWrapper.getInstance().loadLong("timeSlot4", Highscore.dbName);
                    break;
                case 5:
                    Highscore.scoreSlot5 = GdxWrapper.getInstance().loadLong("scoreSlot5", Highscore.dbName);
                    Highscore.timeSlot5 = GdxWrapper.getInstance().loadLong("timeSlot5", Highscore.dbName);
                    break;
            }
        }
        
        /**
         * Writes only to storage; callers see the change in the fields after initHighscores
         * reloads them.
         */
        private static void save(int slotNr, long score, long timeInMillis) {
            GdxWrapper.getInstance().saveLong("scoreSlot" + slotNr, score, Highscore.dbName);
            GdxWrapper.getInstance().saveLong("timeSlot" + slotNr, timeInMillis, Highscore.dbName);
        }
    }
