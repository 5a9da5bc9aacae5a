/*
 * Keeps a high score list as a Hashtable of String keys to Integer scores, stored as one object
 * under highscoresKey through Tool. initHighscores must run first, because it is the only place
 * that sets highscoresKey, and it seeds four zero entries when no table is found. saveHighscore
 * replaces the lowest entry with the new score, keyed by the current time in milliseconds, so the
 * table keeps its size. drawHighscoresAtY lists only the entries with positive scores.
 */
package com.velrolor.bpdt.krillsrc.Tooling;

import com.badlogic.gdx.graphics.Color;
import com.velrolor.bpdt.GdxWrapper;

import java.util.Enumeration;
import java.util.Hashtable;

    public class Highscore2 {
        
        /**
         * Null until initHighscores assigns it.
         */
        static String highscoresKey;
        
        public static void initHighscores() {
            
            highscoresKey = "highscoresListKey";
            
            Hashtable highscores = (Hashtable) Tool.readObjectforKey(highscoresKey);
            
            if (highscores == null) {
                highscores = new Hashtable();
                
                highscores.put("1000", 0);
                highscores.put("1001", 0);
                highscores.put("1002", 0);
                highscores.put("1003", 0);
                
                Tool.saveObject(highscores, highscoresKey);
            } else {
                logHighscores();
            }
        }
        
        public static void deleteHighscores() {
            Tool.deleteObjectforKey(highscoresKey);
        }
        
        public static void logHighscores() {
        }
        
        /**
         * Rows start at yPos + size*25 and step 25 apart, and they are numbered down from the
         * table size. They follow the Hashtable's key enumeration order, not score order. Entries
         * of 0 are skipped but still count in that size. Example: four entries with two positive
         * put rank 4 at yPos+75 and rank 3 at yPos+50.
         */
        public static void drawHighscoresAtY(int yPos) {
            Hashtable  highscores = (Hashtable)Tool.readObjectforKey(highscoresKey);
            
            int cnt = highscores != null ? highscores.size() : 0;
            
            

            if (highscores == null || cnt == 0) {
                // print "no hs yet"
                String message = "No Highscores yet.";

                GdxWrapper.getInstance().renderFont(message, Color.WHITE, 1, 120, yPos);

            } else {

                int xPos = 60;
                int yDelta = 25;

                int y = yPos + (cnt * yDelta);

                Enumeration<String> enumKey = highscores.keys();

                while(enumKey.hasMoreElements()) {
                    String key = enumKey.nextElement();
                    Integer score = (Integer) highscores.get(key);

                    if (score.intValue() > 0) {
                        y = y - yDelta;

                        // For saved scores the key is a millisecond time string, and it is printed
                        // as is.
                        String date = key;
                        String result = "" + cnt + ". " + date + ", " + score.intValue() + " points";

                        GdxWrapper.getInstance().renderFont(result, Color.WHITE, 1, xPos, y);

                        cnt--;
                    }
                }
            }
        }
        
        /**
         * The new score must strictly beat the lowest stored score. newHS becomes true only after
         * the rebuilt table has been passed to Tool.saveObject without an exception.
         */
        public static boolean saveHighscore( int newScore) {
            Hashtable highscores = (Hashtable)Tool.readObjectforKey(highscoresKey);
    
            Enumeration keys = highscores.keys();
            Hashtable newList = new Hashtable();
    
            String lowestScoreKey = "";
            Integer oldHighscore = 0;
    
            while(keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                // After the loop oldHighscore holds the lowest stored score and lowestScoreKey
                // its key, and the new score is compared with that value.
                Integer score = (Integer) highscores.get(key);
        
                if (lowestScoreKey.equals("") || score < oldHighscore) {
                    lowestScoreKey = key;
                    oldHighscore = score;
                }
        
                newList.put(key, score);
            }
    
            boolean newHS = false;
    
            if (newScore > oldHighscore) {
                Integer scoreObj = newScore;
        
                try {
                    Long time = System.currentTimeMillis();
            
                    // Removing the lowest entry before the put keeps the entry count unchanged.
                    newList.remove(lowestScoreKey);
            
                    newList.put(time.toString(), scoreObj);
            
                    Tool.saveObject(newList, Highscore2.highscoresKey);
            
                    newHS = true;
                } catch (Exception e) {
                }
            } else {
                newHS = false;
            }
    
            return newHS;
        }
    }
