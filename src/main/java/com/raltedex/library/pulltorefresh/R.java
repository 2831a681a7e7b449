package com.raltedex.library.pulltorefresh;

/**
 * 部分资源id在静态块中赋值，不作为常量表达式内联
 */
public final class R {

	public static final class layout {
		public static final int view_pull_to_refresh_root = 0x7f0301e5;
		public static final int view_simple_image_loading;
		public static final int view_simple_text_loading;

		static {
			view_simple_image_loading = 0x7f03020b;
			view_simple_text_loading = 0x7f03020c;
		}
	}

	public static final class id {
		public static final int ll_root = 0x7f0f0522;
		public static final int ll_header = 0x7f0f0523;
		public static final int ll_refresh = 0x7f0f0524;
		public static final int ll_footer = 0x7f0f0525;
		public static final int iv_image;
		public static final int tv_content;

		static {
			iv_image = 0x7f0f032a;
			tv_content = 0x7f0f0223;
		}
	}

	public static final class string {
		// header
		public static final int lib_ptr_state_pull_to_refresh_header;
		public static final int lib_ptr_state_refreshing_header;
		public static final int lib_ptr_state_release_to_refresh_header;
		public static final int lib_ptr_state_refreshing_failure_header;
		public static final int lib_ptr_state_refreshing_success_header;

		// footer
		public static final int lib_ptr_state_pull_to_refresh_footer;
		public static final int lib_ptr_state_refreshing_footer;
		public static final int lib_ptr_state_release_to_refresh_footer;
		public static final int lib_ptr_state_refreshing_failure_footer;
		public static final int lib_ptr_state_refreshing_success_footer;

		public static final int app_name = 0x7f090018;

		static {
			lib_ptr_state_pull_to_refresh_header = 0x7f09008a;
			lib_ptr_state_refreshing_header = 0x7f09008e;
			lib_ptr_state_release_to_refresh_header = 0x7f090092;
			lib_ptr_state_refreshing_failure_header = 0x7f09008c;
			lib_ptr_state_refreshing_success_header = 0x7f090090;

			lib_ptr_state_pull_to_refresh_footer = 0x7f090089;
			lib_ptr_state_refreshing_footer = 0x7f09008d;
			lib_ptr_state_release_to_refresh_footer = 0x7f090091;
			lib_ptr_state_refreshing_failure_footer = 0x7f09008b;
			lib_ptr_state_refreshing_success_footer = 0x7f09008f;
		}
	}

	public static final class color {
		public static final int lib_ptr_text_loading_info = 0x7f0d0062;
	}

	public static final class dimen {
		public static final int lib_ptr_text_loading_info = 0x7f0800cc;
	}

}
