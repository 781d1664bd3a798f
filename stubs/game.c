/* Stand-in for the native library "game" (the compiled cocos2d-x game and engine) that
   XmsActivity loads; the engine is not rebuilt, so it holds nothing. */
int game_stand_in;
