package com.example.genalg;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class array {
        public static final int add_to_population=0x7f060000;
        public static final int individual_text=0x7f060002;
        public static final int steps=0x7f060001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int fade_length=0x7f040002;
    }
    public static final class drawable {
        public static final int gradient_box=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int menu_about=0x7f020002;
        public static final int menu_back=0x7f020003;
        public static final int menu_help=0x7f020004;
        public static final int menu_next=0x7f020005;
        public static final int menu_quit=0x7f020006;
        public static final int queen=0x7f020007;
        public static final int queen2=0x7f020008;
        public static final int queens=0x7f020009;
    }
    public static final class id {
        public static final int add_info=0x7f090029;
        public static final int button1=0x7f09000d;
        public static final int button2=0x7f09000e;
        public static final int chessboard=0x7f090024;
        public static final int chessboard1=0x7f090026;
        public static final int chessboard2=0x7f090027;
        public static final int chessboard3=0x7f090028;
        public static final int finess_text=0x7f09000b;
        public static final int firstDivider=0x7f09000c;
        public static final int fitness1=0x7f090012;
        public static final int fitness2=0x7f090016;
        public static final int fitness3=0x7f09001a;
        public static final int fitness_per_maxfitness=0x7f09001e;
        public static final int graph=0x7f090009;
        public static final int graph1=0x7f090010;
        public static final int graph2=0x7f090014;
        public static final int graph3=0x7f090018;
        public static final int graph_scroll=0x7f090007;
        public static final int individual_code_text=0x7f09000a;
        public static final int info_text=0x7f090021;
        public static final int info_title=0x7f090020;
        public static final int menu_about=0x7f09002d;
        public static final int menu_back=0x7f09002c;
        public static final int menu_chessboard=0x7f090000;
        public static final int menu_graph=0x7f090004;
        public static final int menu_next=0x7f09002b;
        public static final int menu_quit=0x7f09002e;
        public static final int population_info=0x7f09000f;
        public static final int population_size=0x7f09001d;
        public static final int progress_bar=0x7f09001f;
        public static final int queens_image=0x7f090001;
        public static final int queens_scroll=0x7f090023;
        public static final int queens_title=0x7f090002;
        public static final int secondDivider=0x7f090025;
        public static final int sorrend1=0x7f090013;
        public static final int sorrend2=0x7f090017;
        public static final int sorrend3=0x7f09001b;
        public static final int status=0x7f09002a;
        public static final int textView1=0x7f090008;
        public static final int textView2=0x7f090003;
        public static final int textView3=0x7f090005;
        public static final int textView4=0x7f090006;
        public static final int textView7=0x7f090022;
        public static final int time=0x7f09001c;
        public static final int title1=0x7f090011;
        public static final int title2=0x7f090015;
        public static final int title3=0x7f090019;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int graph_example=0x7f030001;
        public static final int graph_step_by_step=0x7f030002;
        public static final int graph_through=0x7f030003;
        public static final int info=0x7f030004;
        public static final int queens_example=0x7f030005;
        public static final int queens_step_by_step=0x7f030006;
        public static final int queens_through=0x7f030007;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int back=0x7f05000c;
        public static final int fitness=0x7f050011;
        public static final int graph_description=0x7f050007;
        public static final int graph_example_description=0x7f050008;
        public static final int graph_title=0x7f050006;
        public static final int individual_code=0x7f050004;
        public static final int info=0x7f050009;
        public static final int info_description=0x7f05000a;
        public static final int info_text=0x7f05000b;
        public static final int made_by=0x7f050001;
        public static final int next=0x7f05000d;
        public static final int order=0x7f050015;
        public static final int population_size=0x7f050012;
        public static final int queens_description=0x7f050003;
        public static final int queens_example_description=0x7f050005;
        public static final int queens_title=0x7f050002;
        public static final int quit=0x7f05000e;
        public static final int step_by_step=0x7f05000f;
        public static final int steps=0x7f050013;
        public static final int through=0x7f050010;
        public static final int time=0x7f050014;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
